package app.ui.keypad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import app.items.ItemBase;
import app.keypad.KeypadView;

/** The keypad's plain display: the typed amount beside the value's currency code. */
public final class KeypadDefaultMode extends DecimalInputView {

    public KeypadDefaultMode(Context context, KeypadView view) {
        super(context, view);
    }

    @Override
    public DecimalInputView createView() {
        return (DecimalInputView) View.inflate(getContext(), R.layout.keypad_display_amount, this);
    }

    @Override
    public void onValueChanged() {
        ((TextView) findViewById(R.id.tvKeypadAmount)).setText(text);
        ItemBase value = (ItemBase) getValue();
        if (value != null && value.currency != null) {
            ((TextView) findViewById(R.id.tvKeypadCurrency)).setText(value.currency.name);
        }
    }
}
