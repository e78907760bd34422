/*
 * Holds the shared typing logic for the general keypad's displays. The number, backspace, decimal
 * and minus keys become edits of the amount text viewAmount. Each edit is parsed into the value's
 * amount, and onAmountChanged then lets a subclass redraw. The value is read from the keypad in
 * onEntered (or lazily in getValue) and is pushed in again through changeValue, which formats the
 * amount back into viewAmount. Subclasses supply the layout through inflateView and decide when to
 * write the value back to the keypad.
 */
package com.garlalio.android.expensoor.widgets.keypad.amountview;

import android.content.Context;
import android.view.View;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.widgets.keypad.KeypadViewSettings;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.GeneralKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadAmountValue;
import com.garlalio.android.expensoor.widgets.keypad.value.KeypadValue;

import java.math.BigDecimal;
import java.text.ParseException;

/**
 * Display of a general keypad. It edits its own copy of the keypad's value: the typed amount is
 * kept as text (viewAmount, with the locale's decimal separator) and parsed into the value. A
 * subclass commits the value to the keypad when it is done.
 */
public abstract class GeneralKeypadAbstractDisplayView<T extends KeypadValue> extends AbstractDisplayView {

    /**
     * Caps the integer digits while typing and is also passed to the formatter; e.g. with no
     * separator typed, a thirteenth digit after "123456789012" is ignored.
     */
    private static final int MAX_INTEGER_DIGITS = 12;

    protected final NumberFormatter numberFormatter;
    protected final CurrencyFormatter currencyFormatter;
    protected final View lDisplayView;
    /**
     * The text exactly as shown, with the formatter's separator and negative symbol; it starts as
     * "0", which the next digit replaces.
     */
    protected String viewAmount = "0";

    private final KeypadViewSettings data;
    private final CurrencyList currencyList;
    /**
     * Fraction digits allowed both while typing and when formatting; 0 turns the decimal key off.
     */
    private int maxAmountFractionDigits = 2;
    /**
     * Null until getValue or onEntered loads it from the keypad.
     */
    private T value;

    public GeneralKeypadAbstractDisplayView(Context context, GeneralKeypadView keypadView, KeypadViewSettings data) {
        super(context, keypadView);
        this.data = data;
        App app = (App) context.getApplicationContext();
        this.numberFormatter = app.getApplicationComponent().createNumberFormatter();
        this.currencyFormatter = app.getApplicationComponent().createCurrencyFormatter();
        this.currencyList = app.getApplicationComponent().createCurrencyList();
        // Called from this constructor, so it runs before any subclass field is assigned and must
        // not use them; subclass constructor bodies then look up their views in lDisplayView.
        this.lDisplayView = inflateView();
    }

    /** Inflates the display's layout into this view and returns it. */
    protected abstract GeneralKeypadAbstractDisplayView inflateView();

    @SuppressWarnings("unchecked")
    public T getValue() {
        // The lazy load covers calls made before the first onEntered.
        if (value == null) {
            value = (T) getKeypadView().getValue();
        }
        return value;
    }

    /** Shows the given value; the keypad keeps its own until the display commits it. */
    public void changeValue(T value) {
        this.value = value;
        if (value instanceof KeypadAmountValue) {
            BigDecimal amount = ((KeypadAmountValue) value).getAmount();
            // A null amount is shown as zero.
            viewAmount = formatAmount(amount == null ? BigDecimal.ZERO : amount);
            // The currency is forwarded only when one is set; the base hook does nothing with it.
            if (((KeypadAmountValue) value).getEntityCurrency() != null) {
                onCurrencyChanged(((KeypadAmountValue) value).getEntityCurrency());
            }
        }
        // true tells the subclass that the text came from the value, not from typing.
        onAmountChanged(true);
    }

    /** The keypad switched to another currency. */
    protected void onCurrencyChanged(EntityCurrency currency) {
    }

    /** viewAmount changed; refreshAmount when it was set from the value rather than typed. */
    protected void onAmountChanged(boolean refreshAmount) {
    }

    protected CurrencyList getCurrencyList() {
        return currencyList;
    }

    protected void setMaxAmountFractionDigits(int digits) {
        // Negative counts are clamped to 0.
        this.maxAmountFractionDigits = Math.max(0, digits);
    }

    protected String formatAmount(BigDecimal amount) {
        return numberFormatter.format(amount, MAX_INTEGER_DIGITS, maxAmountFractionDigits);
    }

    /** Takes a typed amount text as the value's amount. */
    protected void changeStringAmount(String amountText) {
        // viewAmount takes the text first; if parsing then fails, the text stays, but the value
        // keeps its old amount and onAmountChanged is not called.
        viewAmount = amountText;
        // A value that is not a KeypadAmountValue only gets the text and the change callback.
        if (getValue() instanceof KeypadAmountValue) {
            try {
                ((KeypadAmountValue) getValue()).setAmount(parse(amountText));
            } catch (ParseException e) {
                return;
            }
        }
        onAmountChanged(false);
    }

    private BigDecimal parse(String amountText) throws ParseException {
        // Empty text or a lone negative symbol is not a number yet, so it counts as zero rather
        // than failing.
        if (amountText.isEmpty() || amountText.equals(numberFormatter.getNegativeSymbol())) {
            return BigDecimal.ZERO;
        }
        return numberFormatter.parse(amountText);
    }

    /** Back to the keypad's default mode. */
    protected void exitView() {
        ((GeneralKeypadView) getKeypadView()).showMode(GeneralKeypadView.KeypadMode.MODE_DEFAULT);
    }

    @Override
    public boolean onKeyPressed(KeypadKey key, boolean quickButtonPressed) {
        // With amount changes disabled, every key but NEXT is dropped; NEXT still answers true, so
        // the input can finish.
        if (data.isDisableAmountChange() && key != KeypadKey.NEXT) {
            return false;
        }
        String separator = numberFormatter.getDecimalSeparatorAsString();
        String negative = numberFormatter.getNegativeSymbol();
        switch (key) {
            case NEXT:
                // true lets the keypad finish the input.
                return true;
            case BACKSPACE:
                // Falls back to "0" rather than to empty or sign-only text: on a long press, on a
                // single character, or on the sign plus one digit. E.g. with "-", "-5" becomes "0"
                // and "12" becomes "1".
                if (quickButtonPressed || viewAmount.length() <= 1
                        || (viewAmount.startsWith(negative) && viewAmount.length() <= negative.length() + 1)) {
                    changeStringAmount("0");
                } else {
                    changeStringAmount(viewAmount.substring(0, viewAmount.length() - 1));
                }
                // Answers true only for a long press.
                return quickButtonPressed;
            case DECIMAL:
                // Allows only one separator, and none when no fraction digits are allowed; e.g.
                // "12" becomes "12." with a dot separator.
                if (maxAmountFractionDigits > 0 && !viewAmount.contains(separator)) {
                    changeStringAmount(viewAmount + separator);
                }
                return false;
            case MINUS:
                // Toggles the leading sign: "5" becomes "-5" and back again; "0" becomes "-0",
                // which parses to zero.
                changeStringAmount(viewAmount.startsWith(negative) ? viewAmount.substring(negative.length()) : negative + viewAmount);
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onNumberPressed(int number) {
        if (data.isDisableAmountChange()) {
            return;
        }
        String separator = numberFormatter.getDecimalSeparatorAsString();
        int separatorAt = viewAmount.indexOf(separator);
        // Counts the digits after the separator; e.g. with 2 allowed and "12.34", 5 - 2 - 1 = 2,
        // so further digits are ignored.
        if (separatorAt >= 0 && viewAmount.length() - separatorAt - separator.length() >= maxAmountFractionDigits) {
            return;
        }
        // The sign does not count toward the integer limit.
        String digits = viewAmount.replace(numberFormatter.getNegativeSymbol(), "");
        if (separatorAt < 0 && digits.length() >= MAX_INTEGER_DIGITS) {
            return;
        }
        // A lone zero, signed or not, is replaced rather than given a leading zero: "0" then 7
        // gives "7", and "-0" then 7 gives "-7".
        if (viewAmount.equals("0")) {
            changeStringAmount(String.valueOf(number));
        } else if (viewAmount.equals(numberFormatter.getNegativeSymbol() + "0")) {
            changeStringAmount(numberFormatter.getNegativeSymbol() + number);
        } else {
            changeStringAmount(viewAmount + number);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEntered(GeneralKeypadView.KeypadMode previous) {
        // Reloads on every entry, so edits made in other modes are picked up.
        value = (T) getKeypadView().getValue();
    }

    @Override
    public void onExited(GeneralKeypadView.KeypadMode next) {
    }
}
