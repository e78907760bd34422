package app.pdf;

import app.time.DateValue;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import memory.SimpleDate;

import java.util.HashMap;

public abstract class TimeCache {
    /**
     * Keyed by the string given to getCached. Entries are never removed, and one DateValue
     * instance is shared by every caller using the same key.
     */
    public static final HashMap cache = new HashMap<String, DateValue>();

    /**
     * Convert saved date into date value.
     * @param date Stored date.
     * @return Date value.
     */
    public static synchronized DateValue fromRecord(SimpleDate date) {
        return new DateValue(date.year, date.month, date.day);
    }

    /**
     * Get date from the cache.
     * @param minutes Identifier.
     * @return Date value.
     */
    public static synchronized DateValue getCached(String minutes) {
        // Synchronized, so the lookup and the put happen together and one key never creates two
        // values.
        DateValue result = (DateValue) cache.get(minutes);

        if (null == result) {
            result = new DateValue(minutes);
            cache.put(minutes, result);
        }

        return result;
    }

    public static DateValue parseTime(String s) {
        // Builds a fresh formatter on every call. Input must match HH:mm:ss, e.g. "08:30:00".
        DateTimeFormatter f = DateTimeFormat.forPattern("HH:mm:ss");
        return new DateValue(f.parseDateTime(s));
    }
}
