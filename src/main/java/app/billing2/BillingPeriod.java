/*
 * Billing periods, each carrying its length in months. A static map finds a period from its month
 * count, and toString prints that count.
 */
package app.billing2;

import java.util.HashMap;

public enum BillingPeriod {

    MONTHLY(1),
    YEARLY(12);

    public static final HashMap byMonths = new HashMap();
    public final int months;

    public final String toString() {
        String text = String.valueOf(this.months);
        return text;
    }

    static {
        BillingPeriod[] periods;
        int count = (periods = values()).length;

        for(int i = 0; i < count; ++i) {
            BillingPeriod period = periods[i];
            // Keys are autoboxed Integers, so byMonths.get(12) returns YEARLY.
            byMonths.put(period.months, period);
        }

    }

    private BillingPeriod(int months) {
        this.months = months;
    }
}
