package com.garlalio.android.expensoor.model;

import com.garlalio.android.expensoor.utils.Convert;

import java.math.BigDecimal;

import org.joda.time.DateTime;

/** The sum of the entries of one period (a day or a range of days); from and to are ISO dates. */
public class EntriesSum {
    private final String from;
    private final String to;
    private final BigDecimal sum;

    public EntriesSum(String from, String to, BigDecimal sum) {
        this.from = from;
        this.to = to;
        this.sum = sum;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public DateTime getFromDate() {
        return Convert.isoToJoda(from);
    }

    public DateTime getToDate() {
        return Convert.isoToJoda(to);
    }
}
