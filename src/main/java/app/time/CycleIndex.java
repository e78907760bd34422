package app.time;

import memory.SimpleDate;

/**
 * One cycle of a period type around a date: a financial month that starts on startDay (clamped to
 * the month's length) and contains the selected date. secondary is its first day, state its last.
 */
public final class CycleIndex {
    public final int startDay;
    public final PeriodType type;
    public Object secondary;
    public Object state;

    public CycleIndex(SimpleDate selected, int startDay, PeriodType type) {
        this.startDay = startDay < 1 ? 1 : startDay;
        this.type = type;
        SimpleDate start = new SimpleDate(selected.year, selected.month, 1);
        start.setDay(this.startDay);
        // A date before this month's start day belongs to the cycle that began last month.
        if (selected.day < start.day) {
            start.addMonths(-1);
            start.setDay(this.startDay);
        }
        setStart(start);
    }

    /** Moves the cycle by the given number of cycles: 1 is the next one, -1 the previous one. */
    public void applyRange(int cycles) {
        SimpleDate start = (SimpleDate) secondary;
        SimpleDate moved = new SimpleDate(start.year, start.month, 1);
        moved.addMonths(cycles);
        moved.setDay(startDay);
        setStart(moved);
    }

    private void setStart(SimpleDate start) {
        SimpleDate end = new SimpleDate(start.year, start.month, 1);
        end.addMonths(1);
        end.setDay(startDay);
        end.addDays(-1);
        this.secondary = start;
        this.state = end;
    }

    /** Whether year-month-day falls before this cycle (-1), in it (0) or after it (1). */
    public int compare(int year, int month, int day) {
        SimpleDate start = (SimpleDate) secondary;
        SimpleDate end = (SimpleDate) state;
        int key = year * 10000 + month * 100 + day;
        if (key < start.year * 10000 + start.month * 100 + start.day) {
            return -1;
        }
        return key > end.year * 10000 + end.month * 100 + end.day ? 1 : 0;
    }
}
