/*
 * Shows an amount whose sign lives apart from its digits. The sign buttons write "-" or "+" into
 * the state holder in sources.second. Formatting always drops the sign, and storing puts it back
 * from that state. onValueChanged seeds the sign from the item's amount once, then shows the text
 * and currency and sends the text through sources.first.
 */
package keypad;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import app.items.ItemBase;
import app.keypad.KeypadView;
import app.ui.keypad.DecimalInputView;
import events.EventSource;
import pdf.AutoTextSize;
import state.StateHolder;

/**
 * The amount with a sign chosen by its own buttons: the typed digits stay unsigned, and the value
 * takes the chosen sign. sources.first sends each shown amount, sources.second holds the sign.
 */
public final class SignedAmountDisplay extends DecimalInputView {
    public TextView tvKeypadCurrency;
    public TextView tvKeypadAmount;
    public TextView tvSign;
    public Button bMinus;
    public Button bPlus;
    public AutoTextSize textSizer;
    public final Pair<EventSource, StateHolder> sources = new Pair<>(new EventSource(), new StateHolder());

    public SignedAmountDisplay(Context context, KeypadView keypad) {
        super(context, keypad);
    }

    @Override
    public DecimalInputView createView() {
        return (DecimalInputView) View.inflate(getContext(), R.layout.keypad_display_amount_plus_minus_income, this);
    }

    public void setSign(String sign) {
        sources.second.state.set(sign);
        ItemBase item = (ItemBase) getValue();
        if (item != null && item.amount != null) {
            // Taking abs() first makes the result independent of the old sign: -12.50 with "+"
            // becomes 12.50, and 12.50 with "-" becomes -12.50.
            item.amount = "-".equals(sign) ? item.amount.abs().negate() : item.amount.abs();
        }
    }

    @Override
    public String formatAmount(java.math.BigDecimal amount) {
        return super.formatAmount(amount.abs());
    }

    @Override
    public java.math.BigDecimal toStoredAmount(java.math.BigDecimal localAmount) {
        // Any state other than "-", null included, stores a positive amount.
        return "-".equals(sources.second.state.value) ? localAmount.abs().negate() : localAmount.abs();
    }

    @Override
    public void onValueChanged() {
        ItemBase item = (ItemBase) getValue();
        if (tvKeypadAmount == null || item == null) {
            return;
        }
        // The sign is seeded only while none has been chosen, so a later value change cannot undo
        // a button press; a negative amount gives "-", and zero or positive gives "+".
        if (sources.second.state.value == null && item.amount != null) {
            sources.second.state.set(item.amount.signum() < 0 ? "-" : "+");
        }
        tvKeypadAmount.setText(text);
        if (item.currency != null) {
            // Uses the currency list's symbol when it has an entry for the name, and otherwise the
            // name itself.
            tvKeypadCurrency.setText(getCurrencyList().getWidget(item.currency.name) != null
                    ? getCurrencyList().getWidget(item.currency.name).symbol : item.currency.name);
        }
        sources.first.send(text);
    }
}
