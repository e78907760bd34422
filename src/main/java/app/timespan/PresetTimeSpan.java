/*
 * Turns each preset TimeSpanType into concrete start and end dates, computed once at construction
 * from today's date. Each switch branch reads the current year, month and day and builds
 * PeriodBounds for the matching PeriodType with the same count of 1. It then converts the bounds'
 * start and end records through TimeCache.fromRecord into a stored pair. getStart and getEnd read
 * that pair. isSameRange adds to the base millisecond comparison the rule that the other span must
 * be a preset of the same type.
 */
package app.timespan;

import app.budget.PeriodCalculator;
import memory.SimpleDate;
import app.time.DateValue;
import app.layout.ValueHolder;
import app.pdf.TimeCache;
import app.period.PeriodBounds;
import app.time.PeriodType;

public final class PresetTimeSpan extends TimeSpan {
    /**
     * Kept so isSameRange can tell apart presets whose dates happen to coincide.
     */
    public final TimeSpanType type;
    /**
     * Holds the start in first and the end in second; both are cast to DateValue when read, so
     * fromRecord must yield that type.
     */
    public final ValueHolder span;

    public PresetTimeSpan(TimeSpanType type, PeriodCalculator calculator) {
        this.type = type;
        PeriodBounds d;
        DateValue calendar;
        // Every listed case takes the same steps and differs only in the PeriodType passed, so a
        // new enum constant needs its own case here or the default throws.
        switch (type) {
            case ALL_TIME:
                calendar = new DateValue();
                // Bounds are anchored on the date at the moment of construction and then stored,
                // so a LAST_30_DAYS span built on one day still reports that day's range if it is
                // read on the next day.
                d = new PeriodBounds(new SimpleDate(calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth()), 1, PeriodType.ALL_TIME);
                this.span = new ValueHolder(25, TimeCache.fromRecord((SimpleDate) d.start), TimeCache.fromRecord((SimpleDate) d.end));
                break;
            case LAST_2_MONTHS:
                calendar = new DateValue();
                d = new PeriodBounds(new SimpleDate(calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth()), 1, PeriodType.LAST_2_MONTHS);
                this.span = new ValueHolder(25, TimeCache.fromRecord((SimpleDate) d.start), TimeCache.fromRecord((SimpleDate) d.end));
                break;
            case LAST_3_MONTHS:
                calendar = new DateValue();
                d = new PeriodBounds(new SimpleDate(calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth()), 1, PeriodType.LAST_3_MONTHS);
                this.span = new ValueHolder(25, TimeCache.fromRecord((SimpleDate) d.start), TimeCache.fromRecord((SimpleDate) d.end));
                break;
            case LAST_6_MONTHS:
                calendar = new DateValue();
                d = new PeriodBounds(new SimpleDate(calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth()), 1, PeriodType.LAST_6_MONTHS);
                this.span = new ValueHolder(25, TimeCache.fromRecord((SimpleDate) d.start), TimeCache.fromRecord((SimpleDate) d.end));
                break;
            case LAST_YEAR:
                calendar = new DateValue();
                d = new PeriodBounds(new SimpleDate(calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth()), 1, PeriodType.LAST_YEAR);
                this.span = new ValueHolder(25, TimeCache.fromRecord((SimpleDate) d.start), TimeCache.fromRecord((SimpleDate) d.end));
                break;
            case LAST_30_DAYS:
                calendar = new DateValue();
                d = new PeriodBounds(new SimpleDate(calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth()), 1, PeriodType.LAST_30_DAYS);
                this.span = new ValueHolder(25, TimeCache.fromRecord((SimpleDate) d.start), TimeCache.fromRecord((SimpleDate) d.end));
                break;
            case LAST_90_DAYS:
                calendar = new DateValue();
                d = new PeriodBounds(new SimpleDate(calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth()), 1, PeriodType.LAST_90_DAYS);
                this.span = new ValueHolder(25, TimeCache.fromRecord((SimpleDate) d.start), TimeCache.fromRecord((SimpleDate) d.end));
                break;
            case LAST_180_DAYS:
                calendar = new DateValue();
                d = new PeriodBounds(new SimpleDate(calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth()), 1, PeriodType.LAST_180_DAYS);
                this.span = new ValueHolder(25, TimeCache.fromRecord((SimpleDate) d.start), TimeCache.fromRecord((SimpleDate) d.end));
                break;
            case LAST_365_DAYS:
                calendar = new DateValue();
                d = new PeriodBounds(new SimpleDate(calendar.getYear(), calendar.getMonthOfYear(), calendar.getDayOfMonth()), 1, PeriodType.LAST_365_DAYS);
                this.span = new ValueHolder(25, TimeCache.fromRecord((SimpleDate) d.start), TimeCache.fromRecord((SimpleDate) d.end));
                break;
            default:
                // Reached for any type without a case, so creation fails instead of leaving span
                // unset.
                throw new RuntimeException("Could not create time span from this type.");
        }
    }

    @Override
    public final DateValue getStart() {
        return (DateValue) this.span.first;
    }

    @Override
    public final DateValue getEnd() {
        return (DateValue) this.span.second;
    }

    @Override
    public final boolean isSameRange(final TimeSpan secondTimeSpan) {
        // Different dates rule out a match even when the types agree.
        if (!super.isSameRange(secondTimeSpan)) {
            return false;
        }
        // A preset matches only another preset with the same enum constant, so a RangeTimeSpan
        // with identical start and end still gives false.
        if (!(secondTimeSpan instanceof PresetTimeSpan)) {
            return false;
        }
        PresetTimeSpan pts = (PresetTimeSpan) secondTimeSpan;
        return pts.type.equals(type);
    }
}
