package app.loaders;

import to.b_2;

/**
 * Date range checks of the loaders.
 */
public final class CurrencyLoader {
    private CurrencyLoader() {
    }

    /**
     * True when the day of date lies within the days from and to, both included.
     */
    public static boolean isInRange(b_2 from, b_2 to, b_2 date) {
        b_2 day = date.v();
        return !day.e(from.v()) && !day.d(to.v());
    }
}
