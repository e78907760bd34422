package ui;

import java.math.BigDecimal;

import app.pdf.TimeCache;
import app.time.DateValue;

public final class Account3 {

    public final String code;
    public final String label;
    public BigDecimal balance;
    public DateValue currency;
    public DateValue baseCurrency;

    public Account3(String code, String label, BigDecimal balance) {
        BigDecimal decimal = BigDecimal.ZERO;
        this.code = code;
        this.label = label;
        this.balance = balance;
    }

    /**
     * Looks the value up in TimeCache by account code on first use. A null result is looked up
     * again on the next call.
     */
    public DateValue getCurrency() {
        if (this.currency == null) {
            this.currency = TimeCache.getCached(this.code);
        }
        return this.currency;
    }
}
