package app.handlers;

import java.util.Comparator;

import org.joda.time.ReadableInstant;

/** Orders map keys; kind 4: ISO date strings, oldest first; kind 17: dates, newest first. */
public final class KeyComparator implements Comparator<Object> {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 4) {
            return ((String) first).compareTo((String) second);
        }
        return ((ReadableInstant) second).compareTo((ReadableInstant) first);
    }
}
