/*
 * Runs when currencyField changes. It shows the chosen currency's symbol in displayField, then
 * recomputes outputField from the current source amount. It applies the same sign rule and
 * formatCurrency call as AmountFormatCallback, so outputField stays consistent no matter which of
 * the two inputs changed last.
 */
package app.amount.binding;

import androidx.databinding.Observable;
import app.validation.ObservableValue;

import java.math.BigDecimal;

import app.cache.WidgetRegistry;
import ui.Amount;
import app.pdf.MoneyFormatter;
import app.validation.BindableValue;

public final class ConvertedAmountCallback extends Observable.OnPropertyChangedCallback
{
    public final AmountViewModel viewModel;
    public final WidgetRegistry converter;
    public final MoneyFormatter calculator;
    
    public ConvertedAmountCallback(final AmountViewModel viewModel, final WidgetRegistry converter, final MoneyFormatter calculator) {
        this.viewModel = viewModel;
        this.converter = converter;
        this.calculator = calculator;
    }
    
    @Override
    public void onPropertyChanged(final Observable observable, final int n) {
        final AmountViewModel viewModel = this.viewModel;
        final BindableValue displayField = viewModel.displayField;
        final ObservableValue currencyField = viewModel.currencyField;
        // When currencyField.b is null, displayField keeps whatever symbol it showed before.
        if (currencyField.b != null) {
            // The widget is looked up by the currency's name, and its symbol is written with true
            // as the second updateValue argument.
            displayField.updateValue(this.converter.getWidget(((Amount) currencyField.b).name).symbol, true);
        }
        final BindableValue sourceField = viewModel.sourceField;
        final boolean enabled = sourceField.enabled;
        BigDecimal abs;
        if (sourceField.b != null && viewModel.absoluteValues) {
            abs = ((BigDecimal) sourceField.b).abs();
        }
        else {
            abs = (BigDecimal) sourceField.b;
        }
        final Amount currencyInfo = (Amount) currencyField.b;
        // Both an amount and a currency are needed; if either is missing, outputField is not
        // touched.
        if (abs != null && currencyInfo != null) {
            viewModel.outputField.updateValue(this.calculator.formatCurrency(abs, currencyInfo.name, -1), enabled);
        }
    }
}
