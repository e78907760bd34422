package datekeys;

import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/** The day of a date as a key, yyyy-MM-dd, which a date value parses back to that day's start. */
public final class DateKeyFormat {
    public static final DateKeyFormat INSTANCE = new DateKeyFormat();

    private final DateTimeFormatter formatter = ISODateTimeFormat.date();

    private DateKeyFormat() {
    }

    public String format(ReadableInstant date) {
        return formatter.print(date);
    }
}
