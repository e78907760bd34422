package app.time;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import memory.SimpleDate;

/**
 * A repeat rule: every interval units from start, optionally only on some weekdays, days of the
 * month (negative count from the month's end) or days of the year. The advance methods move a
 * date in place to the rule's next occurrence.
 */
public final class RecurrenceRule {
    /** Upper bound of days searched for one occurrence. */
    private static final int MAX_DAYS = 3660;

    public RecurrenceUnit frequency = RecurrenceUnit.DAILY;
    public SimpleDate start;
    public int interval = 1;
    public int count;
    public LinkedHashMap<Weekday, Integer> weekdays = new LinkedHashMap<>();
    public List<Integer> monthDays = new ArrayList<>();
    public List<Integer> yearDays = new ArrayList<>();
    public String weekdaysText = "";
    public String monthDaysText = "";
    public String yearDaysText = "";

    public void advanceByWeekdays(SimpleDate date, int interval) {
        for (int i = 0; i < MAX_DAYS; i++) {
            step(date, interval);
            if (weekdays.containsKey(Weekday.of(date.getDayOfWeek()))) {
                return;
            }
        }
    }

    public void advanceByMonthDays(SimpleDate date, int interval) {
        for (int i = 0; i < MAX_DAYS; i++) {
            step(date, interval);
            if (matchesMonthDay(date)) {
                return;
            }
        }
    }

    public void advanceByMonthAndYearDays(SimpleDate date, int interval) {
        for (int i = 0; i < MAX_DAYS; i++) {
            step(date, interval);
            if (matchesMonthDay(date) && matchesYearDay(date)) {
                return;
            }
        }
    }

    /**
     * One day on; entering a new week (weekly rules), month (monthly) or year (yearly) skips the
     * interval's other units, so interval 2 uses every other one.
     */
    private void step(SimpleDate date, int interval) {
        int month = date.month;
        int year = date.year;
        date.addDays(1);
        if (interval <= 1) {
            return;
        }
        if (frequency == RecurrenceUnit.WEEKLY && date.getDayOfWeek() == DayOfWeek.MONDAY) {
            date.addDays(7 * (interval - 1));
        } else if (frequency == RecurrenceUnit.MONTHLY && date.month != month) {
            date.addMonths(interval - 1);
        } else if (frequency == RecurrenceUnit.YEARLY && date.year != year) {
            date.addYears(interval - 1);
        }
    }

    private boolean matchesMonthDay(SimpleDate date) {
        int length = SimpleDate.daysInMonth(date.month, date.year);
        for (int day : monthDays) {
            if ((day > 0 ? day : length + day + 1) == date.day) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesYearDay(SimpleDate date) {
        int dayOfYear = date.day;
        int yearLength = 0;
        for (int m = 1; m <= 12; m++) {
            int length = SimpleDate.daysInMonth(m, date.year);
            if (m < date.month) {
                dayOfYear += length;
            }
            yearLength += length;
        }
        for (int day : yearDays) {
            if ((day > 0 ? day : yearLength + day + 1) == dayOfYear) {
                return true;
            }
        }
        return false;
    }
}
