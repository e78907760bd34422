/*
 * Base for keypad displays that edit one decimal amount as text. The field text is the string
 * being typed, and value is the item whose amount it stands for. The key handlers handleKey and
 * appendDigit build a new string and pass it to updateText, which parses it, stores the result in
 * value.amount through toStoredAmount and calls onValueChanged for subclasses. setValue goes the
 * other way, formatting the amount within the digit limits. createView runs inside this
 * constructor, before the subclass constructor body.
 */
package app.ui.keypad;

import android.content.Context;

import app.di.AppComponent;
import app.dispatch.StringUtils;
import app.items.ItemBase;
import app.pdf.DecimalFormatter;
import app.pdf.MoneyFormatter;
import ui.Amount;

import com.garlalio.android.expensoor.App;

import app.util.ErrorCodeMapper;

import java.math.BigDecimal;
import java.text.ParseException;

import app.keypad.KeypadView;

public abstract class DecimalInputView extends KeypadDisplayView {

    /**
     * Supplies the parser, the decimal separator and the negative prefix used by all of the
     * editing methods.
     */
    public final DecimalFormatter decimalFormat;
    public final MoneyFormatter formatter;
    public final DecimalInputView inflatedView;
    /**
     * "0" is the resting state: delete stops there, and the first digit replaces it instead of
     * being added to it.
     */
    public String text = "0";
    /**
     * The defaults of 15 integer and 8 fraction digits are read only through the getters, so
     * subclasses can override them.
     */
    public int maxIntegerDigits = 15;
    public int maxFractionDigits = 8;

    /**
     * Called from this constructor, so subclass fields with initializers are not set yet when it
     * runs.
     */
    public abstract DecimalInputView createView();

    public DecimalInputView(Context context, KeypadView keypad) {
        super(context, keypad);
        AppComponent appComponent = ((App) context.getApplicationContext()).appComponent;
        this.formatter = appComponent.getConverter();
        this.decimalFormat = (DecimalFormatter) appComponent.decimalFormat.get();
        this.inflatedView = createView();
    }

    public final void updateText(String newText) {
        // While the keypad data is locked, input is dropped entirely and text is not changed
        // either.
        if (!this.getKeypadView().getData().locked) {
            BigDecimal amount;
            this.text = newText;
            ItemBase value = (ItemBase) this.getValue();

            try {
                // The cast assumes the parser returns BigDecimal values.
                amount = (BigDecimal) this.decimalFormat.format.parse(this.text);
                value.amount = this.toStoredAmount(amount);
                this.value = value;
                this.onValueChanged();
            } catch (ParseException ex) {
                this.value = value;
                this.onValueChanged();
            }

        }
    }

    public final void setValue(ItemBase value) {
        this.value = value;
        // The text is rebuilt from the amount, so any partly typed input is discarded.
        this.text = this.formatAmount(value.amount);
        this.onValueChanged();
    }

    public String formatAmount(BigDecimal amount) {
        int integerDigits = this.getMaxAmountIntegerDigits();
        int decimalDigits = this.getMaxAmountFractionDigits();
        return this.decimalFormat.formatWithDigits(amount, integerDigits, decimalDigits);
    }

    public void onValueChanged() {
    }

    public int getMaxAmountFractionDigits() {
        return this.maxFractionDigits;
    }

    public int getMaxAmountIntegerDigits() {
        return this.maxIntegerDigits;
    }

    /**
     * Hook for subclasses; the default stores the parsed amount unchanged.
     */
    public BigDecimal toStoredAmount(BigDecimal localAmount) {
        return localAmount;
    }

    public void onBind(Amount visitedProvider) {

    }

    /**
     * Always returns true. For example, a short delete turns "12.3" into "12.", a long delete
     * turns it into "0", and a short delete on "-5" leaves only the prefix, which is reset to "0".
     */
    public boolean handleKey(int key, boolean longPress) {
        int keyGroup = ErrorCodeMapper.ordinal(key);

        // Group 0 deletes, group 2 adds the decimal separator, group 3 toggles the sign.
        if (keyGroup == 0) {
            if (!this.text.equals("0")) {
                String result = "0";
                if (!longPress && this.text.length() > 1) {
                    result = this.text.substring(0, this.text.length() - 1);
                }
                if (result.equals(this.decimalFormat.format.getNegativePrefix())) {
                    result = "0";
                }

                this.updateText(result);
            }
        } else if (keyGroup == 2) {
            // A separator is added only when fractions are allowed and none is present yet, so
            // "12" becomes "12." once and stays that way.
            if (this.getMaxAmountFractionDigits() > 0 && !this.text.contains(this.decimalFormat.getDecimalSeparator2())) {
                String result = this.text;
                result = result + this.decimalFormat.getDecimalSeparator2();
                this.updateText(result);
            }
        } else if (keyGroup == 3) {
            String result;
            // The prefix is removed by dropping the first character: "-12" becomes "12", and "12"
            // becomes "-12". "0" becomes "-0", which appendDigit handles.
            if (this.text.contains(this.decimalFormat.format.getNegativePrefix())) {
                result = this.text;
                result = result.substring(1, this.text.length());
                this.updateText(result);
            } else {
                result = this.decimalFormat.format.getNegativePrefix();
                result = result + this.text;
                this.updateText(result);
            }
        }

        return true;
    }

    public void appendDigit(int key) {
        // New digits go in only while the part before the separator, or the whole string when
        // there is none, is shorter than the limit.
        int maxIntegerDigits = this.getMaxAmountIntegerDigits();
        String value = this.text;
        int separatorIndex = value.indexOf(this.decimalFormat.format.getDecimalFormatSymbols().getDecimalSeparator());
        int length;
        if (-1 < separatorIndex) {
            length = separatorIndex;
        } else {
            length = value.length();
        }

        if (maxIntegerDigits > length) {
            if (this.getMaxAmountFractionDigits() != 0) {
                // Stop once the fraction part already holds the maximum number of digits.
                int maxFractionDigits = this.getMaxAmountFractionDigits();
                String current = this.text;
                int separatorPosition = current.indexOf(this.decimalFormat.format.getDecimalFormatSymbols().getDecimalSeparator());
                int integerLength = -1 >= separatorPosition ? current.length() : separatorPosition;
                // For example, with "12.345" the separator is at 2, so integerLength is 2 and
                // fractionLength is 6 - 3 = 3; with a limit of 3 no digit is added.
                int fractionLength = current.length() - (integerLength + (-1 < separatorPosition ? 1 : 0));
                if (maxFractionDigits <= fractionLength) {
                    return;
                }
            }

            // "0" is replaced by the digit and "-0" becomes the prefix plus the digit; any other
            // text is combined with the key through StringUtils.concat.
            this.updateText(
                    this.text.equals("0")
                            ? String.valueOf(key)
                            : (this.text.equals(this.decimalFormat.format.getNegativePrefix() + "0")
                            ? this.decimalFormat.format.getNegativePrefix() + String.valueOf(key)
                            : StringUtils.concat(key, this.text, new StringBuilder())));
        }

    }

    public void setMaxAmountFractionDigits(int maxFractionDigits) {
        this.maxFractionDigits = maxFractionDigits;
    }

    public void setMaxAmountIntegerDigits(int maxIntegerDigits) {
        this.maxIntegerDigits = maxIntegerDigits;
    }
}
