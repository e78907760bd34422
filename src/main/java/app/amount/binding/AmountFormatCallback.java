/*
 * Reacts to a change of the view model's source amount by rewriting two derived fields.
 * targetField gets the amount as a plain decimal string, or null when sourceField.b is null.
 * outputField gets a currency-formatted string, but only once both an amount and currencyField.b
 * are present. When absoluteValues is set, the sign is dropped first, so -3.456 becomes "3.46" in
 * targetField (with a dot as the locale's decimal separator).
 */
package app.amount.binding;

import android.text.TextUtils;

import androidx.databinding.Observable;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

import ui.Amount;
import app.dispatch.StringUtils;
import app.pdf.MoneyFormatter;
import app.pdf.TimeCache;
import app.validation.BindableValue;

public final class AmountFormatCallback extends Observable.OnPropertyChangedCallback
{
    public final AmountViewModel viewModel;
    public final MoneyFormatter calculator;

    public AmountFormatCallback(final AmountViewModel viewModel, final MoneyFormatter calculator) {
        this.viewModel = viewModel;
        this.calculator = calculator;
    }

    @Override
    public void onPropertyChanged(final Observable observable, final int n) {
        final AmountViewModel viewModel = this.viewModel;
        final BindableValue sourceField = viewModel.sourceField;
        final BindableValue targetField = viewModel.targetField;
        if (sourceField.b != null) {
            BigDecimal bigDecimal = (BigDecimal) sourceField.b;
            if (bigDecimal != null && viewModel.absoluteValues) {
                bigDecimal = bigDecimal.abs();
            }
            final Double value = bigDecimal.doubleValue();
            final HashMap cache = TimeCache.cache;
            // Pattern with two fraction digits
            String pattern = "######.";
            // Each pass appends one optional digit, so the loop count sets how many fraction
            // digits are kept. Optional '#' digits drop trailing zeros, so a BigDecimal of 12.50
            // shows as "12.5".
            for (int i = 0; i < 2; i++) {
                pattern = StringUtils.append(pattern, "#");
            }
            // A DecimalFormat built from a bare pattern takes its symbols from the default locale
            // and rounds half-even to the allowed digits.
            targetField.updateValue(new DecimalFormat(pattern).format(value), true);
        }
        else {
            targetField.updateValue(null, true);
        }
        // The outputField step reads sourceField.b again and repeats the abs rule on its own, so
        // it also runs after the source was cleared above. With a null amount, the guard below
        // then leaves outputField as it was.
        final boolean enabled = sourceField.enabled;
        final BigDecimal bigDecimal2 = (BigDecimal) sourceField.b;
        BigDecimal abs;
        if (bigDecimal2 != null && viewModel.absoluteValues) {
            abs = bigDecimal2.abs();
        }
        else {
            abs = bigDecimal2;
        }
        final Amount currencyInfo = (Amount) viewModel.currencyField.b;
        if (abs != null && currencyInfo != null) {
            // The source's enabled flag goes along as the second updateValue argument.
            // ConvertedAmountCallback makes the same formatCurrency call, so the output text
            // matches whichever input changed last.
            viewModel.outputField.updateValue(this.calculator.formatCurrency(abs, currencyInfo.name, -1), enabled);
        }
    }
}
