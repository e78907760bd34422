/*
 * A time span given directly by two dates, which are stored exactly as passed in.
 */
package app.timespan;

import app.time.DateValue;

public final class RangeTimeSpan extends TimeSpan {
    private static final long serialVersionUID = 2803233888578529326L;

    public final DateValue start;
    public final DateValue end;

    public RangeTimeSpan(final DateValue from, final DateValue to) {
        this.start = from;
        this.end = to;
    }

    @Override
    public final DateValue getStart() {
        return this.start;
    }

    @Override
    public final DateValue getEnd() {
        return this.end;
    }

    @Override
    public final boolean isSameRange(final TimeSpan otherTimeSpan) {
        if (!super.isSameRange(otherTimeSpan)) {
            return false;
        }
        // Equal dates count only when the other span is also a RangeTimeSpan.
        return otherTimeSpan instanceof RangeTimeSpan;
    }

    /**
     * Copies the indexed span's first and second dates into a fixed pair. The indexed span must
     * have span set, or this throws.
     */
    public RangeTimeSpan(IndexedTimeSpan timeSpan) {
        this((DateValue) timeSpan.span.first, (DateValue) timeSpan.span.second);
    }
}
