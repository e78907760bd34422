package com.garlalio.android.expensoor.utils;

import com.garlalio.android.expensoor.model.EntityCurrency;

import java.math.BigDecimal;

import app.format.AmountFormatter;

/** Amounts converted between currencies by their rates (current: app.format.AmountFormatter). */
public final class CurrencyConversion {

    public static final Companion Companion = new Companion();

    private CurrencyConversion() {
    }

    public static final class Companion {

        private Companion() {
        }

        /** How many units of to one unit of from is worth. */
        public BigDecimal rateBetweenCurrencies(EntityCurrency from, EntityCurrency to) {
            return NumberHelper.divide(to.getRate(), from.getRate());
        }

        /** The amount in the main currency; without an entry currency, as the account's. */
        public String getAmountInMainCurrencyString(BigDecimal amount, EntityCurrency currency, EntityCurrency mainCurrency,
                                                    EntityCurrency accountCurrency, CurrencyFormatter formatter) {
            EntityCurrency from = currency != null ? currency : accountCurrency;
            return formatter.format(AmountFormatter.convert(amount, from.toAmount(), mainCurrency.toAmount()), mainCurrency);
        }

        public String getAmountInAccountCurrencyString(BigDecimal amount, EntityCurrency currency, EntityCurrency accountCurrency,
                                                       CurrencyFormatter formatter) {
            return formatter.format(AmountFormatter.convert(amount, currency.toAmount(), accountCurrency.toAmount()), accountCurrency);
        }
    }
}
