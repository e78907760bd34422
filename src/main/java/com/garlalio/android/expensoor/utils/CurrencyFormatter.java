package com.garlalio.android.expensoor.utils;

import com.garlalio.android.expensoor.model.EntityCurrency;

import java.math.BigDecimal;

import app.pdf.MoneyFormatter;

/** Gen-B amount formatting; the work is done by the app's current MoneyFormatter. */
public class CurrencyFormatter {

    private final MoneyFormatter moneyFormatter;

    public CurrencyFormatter(MoneyFormatter moneyFormatter) {
        this.moneyFormatter = moneyFormatter;
    }

    public MoneyFormatter getMoneyFormatter() {
        return moneyFormatter;
    }

    /** The amount with the currency's symbol, at the currency's precision. */
    public String format(BigDecimal amount, EntityCurrency currency) {
        return format(amount, currency.getCode());
    }

    public String format(BigDecimal amount, String currencyCode) {
        return moneyFormatter.formatCurrency(amount, currencyCode, -1);
    }

    public String format(BigDecimal amount, String currencyCode, int fractionDigits) {
        return moneyFormatter.formatCurrency(amount, currencyCode, fractionDigits);
    }
}
