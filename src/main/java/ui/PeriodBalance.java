package ui;

import java.math.BigDecimal;

import app.pdf.TimeCache;
import app.time.DateValue;

/** The balance of one chart period: code is its start date and label its end date, as text. */
public final class PeriodBalance {

    public final String code;
    public final String label;
    public BigDecimal balance;
    public DateValue currency;
    public DateValue baseCurrency;

    public PeriodBalance(String code, String label, BigDecimal balance) {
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
