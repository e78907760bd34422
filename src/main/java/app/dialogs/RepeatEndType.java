package app.dialogs;

/**
 * How a repeating series ends: never, at a date, or after a count.
 */
public enum RepeatEndType {
    /**
     * Repeat forever (no end).
     */
    NEVER,

    /**
     * Repeat till specified date.
     */
    ON_END_DATE,

    /**
     * Repeat max n times.
     */
    AFTER_COUNT
}
