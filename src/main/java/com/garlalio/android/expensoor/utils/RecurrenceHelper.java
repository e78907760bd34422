/*
 * Adjusts recurrence rules whose monthly or yearly start day is past 28, so they still fire in
 * shorter months. It also tests whether a weekly by-day string means weekends or weekdays. The two
 * setLeapStartDate overloads apply the same rule to a Recurrable and to a budget recurrence.
 */
package com.garlalio.android.expensoor.utils;

import com.garlalio.android.expensoor.model.Frequency;
import com.telbelia.sdk.java.util.Joiner;

import java.util.ArrayList;
import java.util.List;

public class RecurrenceHelper {

    public static final String WEEKEND_BY_DAY = "SA,SU";
    public static final String WEEKDAY_BY_DAY ="MO,TU,WE,TH,FR";

    public static void setLeapStartDate(Recurrable recurrable, int day) {
        // Returns without change when there is no start date, even though the day itself is passed
        // in separately.
        if (recurrable.getStartDate() == null) return;
        if (day > 28) {
            if (recurrable.getFrequency().equals(Frequency.MONTHLY) || recurrable.getFrequency().equals(Frequency.YEARLY)) {
                List<String> monthDates = new ArrayList<>();
                // For day 31 the month-day list becomes "28,29,30,31", and set position -1 picks
                // the last of those days that exists in each month. February then lands on its
                // last day and April on the 30th; days up to 28 leave the rule untouched.
                for (int i = 28; i <= day; i++) {
                    monthDates.add(String.valueOf(i));
                }
                recurrable.setBySetPos("-1");
                recurrable.setByMonthDay(Joiner.on(",").join(monthDates));
            }
        }
    }

    /** setLeapStartDate for a budget: the day is that of the start date ("yyyy-MM-dd..."). */
    public static void setLeapStartDate(com.garlalio.android.expensoor.model.budget.BudgetRecurrence recurrence) {
        String start = recurrence.getStartDate();
        if (start == null || start.length() < 10) return;
        // Reads the two day digits at indexes 8 and 9, so a start date whose day digits are 30
        // gives "28,29,30"; non-digit text there throws NumberFormatException.
        int day = Integer.parseInt(start.substring(8, 10));
        com.garlalio.android.expensoor.model.budget.BudgetRecurrence.BudgetFrequency freq = recurrence.getFrequency();
        if (day > 28 && (com.garlalio.android.expensoor.model.budget.BudgetRecurrence.BudgetFrequency.MONTHLY.equals(freq)
                || com.garlalio.android.expensoor.model.budget.BudgetRecurrence.BudgetFrequency.YEARLY.equals(freq))) {
            List<String> monthDates = new ArrayList<>();
            for (int i = 28; i <= day; i++) {
                monthDates.add(String.valueOf(i));
            }
            recurrence.setBySetPos("-1");
            recurrence.setByMonthDay(Joiner.on(",").join(monthDates));
        }
    }

    public static boolean isOnWeekend(Frequency freq, String byDay) {
        // Matches only this exact string, so "SU,SA" or lowercase codes do not count as a weekend.
        return freq.equals(Frequency.WEEKLY) && WEEKEND_BY_DAY.equals(byDay);
    }

    public static boolean isOnWeekday(Frequency freq, String byDay) {
        return freq.equals(Frequency.WEEKLY) && WEEKDAY_BY_DAY.equals(byDay);
    }
}
