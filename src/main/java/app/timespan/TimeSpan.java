package app.timespan;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import app.date.CalendarHolder;
import app.date.DateValue;
import app.date.base.InstantValue;
import app.pdf.DateFormats;

/**
 * Serializable base for date spans; subclasses supply the start and end dates.
 */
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
     * Same range means start and end match to the millisecond; null never matches. The subclasses
     * shown also require the same concrete kind.
     */
    public boolean isSameRange(final TimeSpan secondTimeSpan) {
        if (secondTimeSpan == null) {
            return false;
        } else if (this.equals(secondTimeSpan)) {
            return true;
        } else {
            InstantValue firstTimeSpanStart = this.getStart().toInstantValue();
            InstantValue secondTimeSpanStart = secondTimeSpan.getStart().toInstantValue();
            AtomicReference current = CalendarHolder.current;
            long secondStartMillis = secondTimeSpanStart.getMillis();
            if (firstTimeSpanStart.millis == secondStartMillis) {
                // The ends are converted and compared only after the starts match.
                InstantValue firstTimeSpanEnd = this.getEnd().toInstantValue();
                long secondEndMillis = secondTimeSpan.getEnd().toInstantValue().getMillis();
                if (firstTimeSpanEnd.millis == secondEndMillis) {
                    return true;
                }
            }
            return false;
        }
    }
}
