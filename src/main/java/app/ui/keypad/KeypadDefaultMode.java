package app.ui.keypad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import app.items.ItemBase;
import app.keypad.KeypadView;

/**
 * The keypad's plain display: the typed amount beside the value's currency code. A tap on the
 * currency picks another one; a long press on the amount pastes copied text.
 */
public final class KeypadDefaultMode extends DecimalInputView {
    public TextView amountInput;
    public View overlay;

    public KeypadDefaultMode(Context context, KeypadView view) {
        super(context, view);
        amountInput = findViewById(R.id.tvKeypadAmount);
        overlay = findViewById(R.id.lAmount);
        findViewById(R.id.tvKeypadCurrency).setOnClickListener(new CurrencyClickListener(this, 0));
        amountInput.setOnLongClickListener(new LongClickHandler(this, 0));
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
