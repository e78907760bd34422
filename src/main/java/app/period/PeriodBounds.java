package app.period;

import app.time.PeriodType;
import memory.SimpleDate;

/**
 * The first and last day (both included) of a period around a reference date, for financial
 * months that begin on startDay.
 */
public final class PeriodBounds {
    public final SimpleDate reference;
    public final int startDay;
    public final SimpleDate start = new SimpleDate(1970, 1, 1);
    public final SimpleDate end = new SimpleDate(1970, 1, 1);

    public PeriodBounds(SimpleDate reference, int startDay, PeriodType type) {
        this.reference = reference;
        this.startDay = startDay;
        switch (type) {
            case FINANCIAL_MONTH:
                // A reference day before the start day belongs to the period begun last month.
                start.set(reference.year, reference.month, reference.day);
                if (Math.min(SimpleDate.daysInMonth(start.month, start.year), startDay) > start.day) {
                    start.addMonths(-1);
                }
                start.setDay(startDay);
                end.set(start.year, start.month, start.day);
                end.addMonths(1);
                end.setDay(startDay);
                end.addDays(-1);
                break;
            case LAST_2_MONTHS:
                lastMonths(-2);
                break;
            case LAST_3_MONTHS:
                lastMonths(-3);
                break;
            case LAST_6_MONTHS:
                lastMonths(-6);
                break;
            case LAST_YEAR:
                lastMonths(-12);
                break;
            case ALL_TIME:
                end.set(reference.year, reference.month, reference.day);
                break;
            case LAST_30_DAYS:
                lastDays(-30);
                break;
            case LAST_90_DAYS:
                lastDays(-90);
                break;
            case LAST_180_DAYS:
                lastDays(-180);
                break;
            default:
                lastDays(-365);
                break;
        }
    }

    /** Ends on the reference date and starts days (negative) earlier. */
    private void lastDays(int days) {
        end.set(reference.year, reference.month, reference.day);
        start.set(end.year, end.month, end.day);
        start.addDays(days);
    }

    /** The whole periods (months, negative) before the current one. */
    private void lastMonths(int months) {
        end.set(reference.year, reference.month, reference.day);
        if (Math.min(SimpleDate.daysInMonth(reference.month, reference.year), startDay) > reference.day) {
            end.addMonths(-1);
        }
        end.setDay(startDay);
        start.set(end.year, end.month, end.day);
        start.addMonths(months);
        end.addDays(-1);
    }
}
