/*
 * Base of the serializable date spans. Subclasses supply the start and end dates, and this class
 * formats them and compares two spans by their millisecond values.
 */
package app.timespan;

import java.io.Serializable;

import app.time.DateValue;
import app.pdf.DateFormats;

public abstract class TimeSpan implements Serializable {
    private static final long serialVersionUID = 9056258812089205757L;

    public abstract DateValue getStart();

    public abstract DateValue getEnd();

    public final String formatStart() {
        return DateFormats.formatFull(this.getStart());
    }

    public final String formatEnd() {
        return DateFormats.formatFull(this.getEnd());
    }

    /**
     * A null span never matches and an equal object always does. Otherwise both starts and both
     * ends must hold the same millisecond value. The subclasses shown call this first and then add
     * their own type check.
     */
    public boolean isSameRange(final TimeSpan secondTimeSpan) {
        if (secondTimeSpan == null) {
            return false;
        } else if (this.equals(secondTimeSpan)) {
            return true;
        } else {
            long secondStartMillis = secondTimeSpan.getStart().getMillis();
            if (this.getStart().getMillis() == secondStartMillis) {
                // The ends are compared only after the starts match.
                long secondEndMillis = secondTimeSpan.getEnd().getMillis();
                if (this.getEnd().getMillis() == secondEndMillis) {
                    return true;
                }
            }
            return false;
        }
    }
}
