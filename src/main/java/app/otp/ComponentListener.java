/*
 * A TextWatcher that works only in afterTextChanged, where it pushes the whole edited text into
 * the ViewComponent's model.
 */
package app.otp;

import android.text.Editable;
import android.text.TextWatcher;

import app.widget.ViewComponent;

/** Kind 5: keeps a generated form field's model equal to the text typed into it. */
public final class ComponentListener implements TextWatcher {
    public final Object target;
    public final int kind;

    public ComponentListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit, including text set by code, and passes true with the full text;
     * target must be a ViewComponent or the cast fails.
     */
    @Override
    public void afterTextChanged(Editable s) {
        ((ViewComponent) target).model.updateValue(s.toString(), true);
    }
}
