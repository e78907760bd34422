package app.dateutil;

import app.time.DateValue;

/**
 * Reads the date strings that records store.
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * ISO dates ("2024-05-01", "2024-05-01T10:00:00.000+0000") and the local "yyyy-MM-dd HH:mm:ss"
     * form are read; null gives the current time.
     */
    public static DateValue parseDate(String date) {
        if (date != null && date.length() > 10 && date.charAt(10) == ' ') {
            date = date.substring(0, 10) + 'T' + date.substring(11);
        }
        return new DateValue(date);
    }
}
