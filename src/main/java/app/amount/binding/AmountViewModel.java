/*
 * Holds five bindable fields for an amount editor and wires the two callbacks that keep the
 * derived ones current. A change to sourceField reformats targetField and outputField, and a
 * change to currencyField refreshes displayField and outputField. absoluteValues starts true, so
 * both callbacks drop the sign unless a caller clears it.
 */
package app.amount.binding;

import java.io.Serializable;

import app.cache.WidgetRegistry;
import app.pdf.MoneyFormatter;
import app.validation.BindableValue;

public final class AmountViewModel implements Serializable
{
    public boolean absoluteValues;
    public final BindableValue currencyField;
    public final BindableValue displayField;
    public final BindableValue outputField;
    public final BindableValue sourceField;
    public final BindableValue targetField;
    
    public AmountViewModel(final WidgetRegistry widgetRegistry, final MoneyFormatter moneyFormatter) {
        this.sourceField = new BindableValue();
        this.targetField = new BindableValue();
        this.outputField = new BindableValue();
        this.currencyField = new BindableValue();
        this.displayField = new BindableValue();
        this.absoluteValues = true;
        // Registration comes after every field is created, because both callbacks read the other
        // fields of this model when they fire.
        this.sourceField.addOnPropertyChangedCallback(new AmountFormatCallback(this, moneyFormatter));
        this.currencyField.addOnPropertyChangedCallback(new ConvertedAmountCallback(this, widgetRegistry, moneyFormatter));
    }
}
