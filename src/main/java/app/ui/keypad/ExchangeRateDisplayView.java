/*
 * Keypad display for three linked amounts: sourceAmount, targetAmount and sumAmount, each with its
 * own text shown in sourceView, targetView and referenceView. selectSide records which one is
 * being edited and loads it into the keypad. onValueChanged then stores the edited amount in that
 * slot and recomputes another one. Editing source or target recomputes sum through
 * getAmountInReferenceCurrency, while editing sum sets target to source times sum. On the first
 * change all three are filled from the ScheduledItem's amount and rate.
 */
package app.ui.keypad;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.items.ItemBase;
import app.items.ScheduledItem;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.R;

import app.util.ErrorCodeMapper;

import java.math.BigDecimal;

import app.keypad.KeypadMode;
import app.keypad.KeypadView;

public final class ExchangeRateDisplayView extends DecimalInputView {
    /**
     * Label that onKeypadAttached puts on the keypad's next button.
     */
    private static final String NEXT_BUTTON_TEXT = ">";
    public TextView sourceView;
    public TextView sourceCurrencyLabel;
    public TextView referenceView;

    public TextView targetView;
    public TextView targetCurrencyLabel;

    public LinearLayout primaryRow;
    public LinearLayout secondaryRow;

    public String sourceAmountText;
    public String targetAmountText;
    public String sumAmountText;

    public BigDecimal sourceAmount;
    public BigDecimal targetAmount;
    public BigDecimal sumAmount;

    /**
     * Any non-zero source gives the result of r1_2.M, with targetAmount as the first argument and
     * sourceAmount as the second.
     */
    private BigDecimal getAmountInReferenceCurrency() {
        // signum ignores scale, so a zero such as 0.00 also returns here.
        if (this.sourceAmount.signum() == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal amount = this.targetAmount;
        BigDecimal exchangeRate = this.sourceAmount;
        return r1_2.M(amount, exchangeRate);
    }

    /**
     * Holds the raw code passed in by DisplayClickListener, 1, 2 or 3; it is 0 until the first
     * click.
     */
    public int selectedSide;

    public static void selectSide(ExchangeRateDisplayView layout, int selected) {
        // The value must be a ScheduledItem, or this cast throws.
        ItemBase value = (ScheduledItem) layout.getValue();
        layout.selectedSide = selected;
        int keyGroup = ErrorCodeMapper.ordinal(selected);
        // Ordinal 0 loads the source, 1 the target and 2 the sum into the keypad; any other
        // ordinal only stores selectedSide. setValue rewrites text and runs onValueChanged.
        if (keyGroup != 0) {
            if (keyGroup != 1) {
                if (keyGroup == 2) {
                    value.amount = layout.sumAmount;
                    layout.setValue(value);
                }
            } else {
                value.amount = layout.targetAmount;
                layout.setValue(value);
            }
        } else {
            value.amount = layout.sourceAmount;
            layout.setValue(value);
        }

    }

    @Override
    public final void onKeypadAttached(KeypadMode mode) {
        KeypadView view = (KeypadView) this.getKeypadView();

        view.setNextButtonLabel(NEXT_BUTTON_TEXT);
    }

    @Override
    public final void refresh() {
        ItemBase item = (ItemBase) this.getValue();
        // refresh always pushes sourceAmount back into the keypad, whichever side is selected.
        item.amount = this.sourceAmount;
        this.getKeypadView().setValue(item);
    }

    @Override
    public final DecimalInputView createView() {
        // Inflates the exchange-rate layout into this view; it runs from the DecimalInputView
        // constructor.
        return (DecimalInputView) View.inflate(this.getContext(), R.layout.keypad_display_amount_exchange_rate, this);
    }

    @Override
    public final void onValueChanged() {
        // targetAmount is null only before the first change, so this initial fill from the item's
        // amount and rate happens once.
        if (this.targetAmount == null) {
            this.sourceAmount = ((ScheduledItem) this.getValue()).amount;
            this.sourceAmountText = this.formatAmount(this.sourceAmount);

            this.targetAmount = ((ScheduledItem) this.getValue()).rate;
            this.targetAmountText = this.formatAmount(this.targetAmount);

            this.sumAmount = this.getAmountInReferenceCurrency();
            this.sumAmountText = this.formatAmount(this.sumAmount);
        }

        int keyGroup = ErrorCodeMapper.ordinal(this.selectedSide);
        if (keyGroup != 0) {
            if (keyGroup != 1) {
                if (keyGroup == 2) {
                    this.sumAmount = ((ScheduledItem) this.getValue()).amount;
                    this.sumAmountText = this.text;
                    // The edited sum is multiplied by the source, so a source of 2 and a sum of 3
                    // give a target of 6.
                    this.targetAmount = this.sourceAmount.multiply(this.sumAmount);
                    this.targetAmountText = this.formatAmount(this.targetAmount);
                }
            } else {
                this.targetAmount = ((ScheduledItem) this.getValue()).amount;
                this.targetAmountText = this.text;
                this.sumAmount = this.getAmountInReferenceCurrency();
                this.sumAmountText = this.formatAmount(this.sumAmount);
            }
        } else {
            this.sourceAmount = ((ScheduledItem) this.getValue()).amount;
            this.sourceAmountText = this.text;
            this.sumAmount = this.getAmountInReferenceCurrency();
            this.sumAmountText = this.formatAmount(this.sumAmount);
        }

        this.sourceView.setText(this.sourceAmountText);
        // Both currency symbols are looked up again on every change, from the names of the item's
        // currency and counterpart.
        this.sourceCurrencyLabel.setText(this.getCurrencyList().getWidget(((ScheduledItem) this.getValue()).currency.name).symbol);
        this.targetCurrencyLabel.setText(this.getCurrencyList().getWidget(((ScheduledItem) this.getValue()).counterpart.name).symbol);
        this.targetView.setText(this.targetAmountText);
        this.referenceView.setText(this.sumAmountText);

        // The highlight follows the same ordinal mapping as the amount update above.
        keyGroup = ErrorCodeMapper.ordinal(this.selectedSide);
        if (keyGroup != 0) {
            if (keyGroup != 1) {
                if (keyGroup == 2) {
                    this.sourceView.setSelected(false);
                    this.primaryRow.setSelected(false);
                    this.secondaryRow.setSelected(true);
                }
            } else {
                this.sourceView.setSelected(false);
                this.primaryRow.setSelected(true);
                this.secondaryRow.setSelected(false);
            }
        } else {
            this.sourceView.setSelected(true);
            this.primaryRow.setSelected(false);
            this.secondaryRow.setSelected(false);
        }

    }

    public ExchangeRateDisplayView(Context context, KeypadView keypad) {
        super(context, keypad);
    }
}
