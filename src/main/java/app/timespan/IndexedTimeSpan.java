/*
 * A time span fixed at construction to the range that the calculator's financialMonthRange returns
 * for the current date and the given index.
 */
package app.timespan;

import app.budget.DateRange;
import app.budget.PeriodCalculator;

import app.time.DateValue;

public final class IndexedTimeSpan extends TimeSpan {

    /**
     * Leaves span null, so getStart and getEnd throw until span is assigned.
     */
    public IndexedTimeSpan() {

    }

    public DateRange span;

    public IndexedTimeSpan(int index, PeriodCalculator calculator) {
        DateValue now = new DateValue();
        this.span = calculator.financialMonthRange(now, index, now);
    }

    @Override
    public final DateValue getStart() {
        return (DateValue) span.first;
    }

    @Override
    public final DateValue getEnd() {
        return (DateValue) span.second;
    }

    @Override
    public final boolean isSameRange(final TimeSpan secondTimeSpan) {
        if (!super.isSameRange(secondTimeSpan)) {
            return false;
        }
        // Matching dates count only against another IndexedTimeSpan.
        return secondTimeSpan instanceof IndexedTimeSpan;
    }
}
