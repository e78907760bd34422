/*
 * Form state for a money amount: an amount field, a currency field and the text shown for them.
 * One callback registered on both fields recomputes viewFormattedAmount with the CurrencyFormatter
 * whenever either changes.
 */
package com.garlalio.android.expensoor.viewmodels;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.forms.FormField;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;

import java.math.BigDecimal;

/** An amount in a currency as a form shows it: the formatted text follows both fields. */
public class Amount {

    public final FormField<BigDecimal> amount = new FormField<>(BigDecimal.ZERO);
    public final FormField<EntityCurrency> currency = new FormField<>();
    public final ObservableField<String> viewFormattedAmount = new ObservableField<>("");

    private final CurrencyFormatter currencyFormatter;
    /**
     * True shows the magnitude only; for example, -12.50 is shown as 12.50.
     */
    private boolean absoluteViewAmount = true;

    public Amount(CurrencyList currencyList, CurrencyFormatter currencyFormatter) {
        this.currencyFormatter = currencyFormatter;
        Observable.OnPropertyChangedCallback refresh = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshViewAmount();
            }
        };
        amount.addOnPropertyChangedCallback(refresh);
        // The constructor does not refresh, so the text stays empty until a field changes or
        // setAbsoluteViewAmount runs.
        currency.addOnPropertyChangedCallback(refresh);
    }

    /** Whether the text shows the amount without its sign (the default). */
    public void setAbsoluteViewAmount(boolean absoluteViewAmount) {
        this.absoluteViewAmount = absoluteViewAmount;
        refreshViewAmount();
    }

    private void refreshViewAmount() {
        BigDecimal value = amount.get();
        // Without both an amount and a currency the text is cleared instead of formatted.
        if (value == null || currency.get() == null) {
            viewFormattedAmount.set("");
            return;
        }
        viewFormattedAmount.set(currencyFormatter.format(absoluteViewAmount ? value.abs() : value, currency.get()));
    }
}
