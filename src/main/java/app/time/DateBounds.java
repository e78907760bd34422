package app.time;

import memory.SimpleDate;

/**
 * Holder for shared static date bounds, built once when the class loads.
 */
public abstract class DateBounds {

    // Far-future date used as an upper bound.
    public static final SimpleDate MAX_DATE = new SimpleDate(9999, 1, 1);

    static {
        new SimpleDate(1970, 1, 1);
    }
}
