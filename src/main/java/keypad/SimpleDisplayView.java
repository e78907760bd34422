/*
 * Shows a keypad's typed amount and currency: createView inflates the plain amount layout into
 * this view, and each value change copies the formatted text and the currency name into it.
 */
package keypad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import app.items.ItemBase;
import app.keypad.KeypadView;
import app.ui.keypad.DecimalInputView;

/** The typed amount and its currency, nothing else. */
public final class SimpleDisplayView extends DecimalInputView {
    public SimpleDisplayView(Context context, KeypadView keypad) {
        super(context, keypad);
    }

    @Override
    public DecimalInputView createView() {
        return (DecimalInputView) View.inflate(getContext(), R.layout.keypad_display_amount, this);
    }

    @Override
    public void onValueChanged() {
        ((TextView) findViewById(R.id.tvKeypadAmount)).setText(text);
        ItemBase value = (ItemBase) getValue();
        // Without a value or a currency, the currency label keeps what it showed before.
        if (value != null && value.currency != null) {
            ((TextView) findViewById(R.id.tvKeypadCurrency)).setText(value.currency.name);
        }
    }
}
