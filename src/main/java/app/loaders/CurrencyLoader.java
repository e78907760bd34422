package app.loaders;

import app.time.DateTimeValue;

/**
 * Date range checks of the loaders.
 */
public final class CurrencyLoader {
    private CurrencyLoader() {
    }

    /**
     * True when the day of date lies within the days from and to, both included.
     */
    public static boolean isInRange(DateTimeValue from, DateTimeValue to, DateTimeValue date) {
        DateTimeValue day = date.v();
        return !day.e(from.v()) && !day.d(to.v());
    }
}
