/*
 * An immutable holder of three objects whose equality, hash and text are all built from the three
 * fields in order, so two ranges are equal only when each pair of fields is equal.
 */
package app.budget;

import java.io.Serializable;
import java.util.Objects;

/** A period: its first day, its last day and a date held within it. */
public final class DateRange implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public DateRange(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof DateRange)) {
            return false;
        }
        DateRange other = (DateRange) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second) && Objects.equals(third, other.third);
    }

    @Override
    public int hashCode() {
        // This hashes the same three fields that equals compares, so equal ranges hash alike, and
        // null fields are allowed.
        return Objects.hash(first, second, third);
    }

    @Override
    public String toString() {
        return "DateRange(" + first + ", " + second + ", " + third + ")";
    }
}
