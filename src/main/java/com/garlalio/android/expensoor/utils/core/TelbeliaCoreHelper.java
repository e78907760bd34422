/*
 * Turns year, month and day values into Timespans and budget title parts, and keeps no state
 * between calls. The financial-month methods build a CycleIndex on the date and fmDay, step it by
 * one month when asked, and read its bounds. The fixed-range methods build PeriodBounds for a
 * PeriodType. getBudgetTitle assembles BudgetParts for the caller to resolve. getIterationDate
 * hands the recurrence fields to PeriodCalculator.
 */
package com.garlalio.android.expensoor.utils.core;

import com.garlalio.android.expensoor.core.Timespan;

import java.util.ArrayList;
import java.util.List;

import app.budget.PeriodCalculator;
import app.period.PeriodBounds;
import app.time.CycleIndex;
import app.time.DateValue;
import app.time.PeriodType;
import memory.SimpleDate;
import ui.RepeatFrequency;

/**
 * Date and title arithmetic of the budgets and filters, on the current calculators: PeriodBounds
 * and CycleIndex for the spans, PeriodCalculator for recurrence dates.
 */
public class TelbeliaCoreHelper {

    /** One financial month and the month it is named after. */
    public static class FinancialTimeSpanAndDate {
        private final Timespan timespan;
        /**
         * fm sets this to day 1 of the month in which the span starts.
         */
        private final SimpleDate date;

        public FinancialTimeSpanAndDate(Timespan timespan, SimpleDate date) {
            this.timespan = timespan;
            this.date = date;
        }

        public Timespan getTimespan() {
            return timespan;
        }

        public SimpleDate getDate() {
            return date;
        }
    }

    /** A piece of a budget title: a plural or string resource by name, or literal text. */
    public static class BudgetPart {
        /**
         * getBudgetTitle uses three types: "regular" (key names a string resource), "plural" (key
         * names a plural resource used with count) and "literal" (key is the text itself).
         */
        private final String type;
        private final String key;
        private final List<String> params;
        /**
         * getBudgetTitle sets this only for plural parts; every other part gets null.
         */
        private final Integer count;

        public BudgetPart(String type, String key, List<String> params, Integer count) {
            this.type = type;
            this.key = key;
            this.params = params;
            this.count = count;
        }

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public List<String> getParams() {
            return params;
        }

        public Integer getCount() {
            return count;
        }
    }

    public FinancialTimeSpanAndDate getFm(int originYear, int originMonth, int originDay, int fmDay, int year, int month, int day) {
        return fm(fmDay, year, month, day, 0);
    }

    public FinancialTimeSpanAndDate getPreviousFm(int originYear, int originMonth, int originDay, int fmDay, int year, int month, int day) {
        // The previous and next variants pass -1 and +1, so the cycle is stepped once before its
        // bounds are read.
        return fm(fmDay, year, month, day, -1);
    }

    public FinancialTimeSpanAndDate getNextFm(int originYear, int originMonth, int originDay, int fmDay, int year, int month, int day) {
        return fm(fmDay, year, month, day, 1);
    }

    /** The financial month holding the date, moved by offset months; named after the month it starts in. */
    private FinancialTimeSpanAndDate fm(int fmDay, int year, int month, int day, int offset) {
        CycleIndex cycle = new CycleIndex(new SimpleDate(year, month, day), fmDay, PeriodType.FINANCIAL_MONTH);
        if (offset != 0) {
            // At offset 0 applyRange is skipped, and the bounds are read directly from the cycle
            // as built.
            cycle.applyRange(offset);
        }
        // The start is read from secondary and the end from state; both casts expect SimpleDate
        // values.
        SimpleDate start = (SimpleDate) cycle.secondary;
        SimpleDate end = (SimpleDate) cycle.state;
        // The naming date keeps the start's year and month with day 1. For example, a span
        // starting on day 25 of month 12 is named after month 12 of that year, not the following
        // month.
        return new FinancialTimeSpanAndDate(new Timespan(start, end), new SimpleDate(start.year, start.month, 1));
    }

    public Timespan getAllTimeTimespan(int year, int month, int day) {
        return span(year, month, day, PeriodType.ALL_TIME);
    }

    public Timespan getLast2MonthsTimeSpan(int year, int month, int day) {
        return span(year, month, day, PeriodType.LAST_2_MONTHS);
    }

    public Timespan getLast3MonthsTimeSpan(int year, int month, int day) {
        return span(year, month, day, PeriodType.LAST_3_MONTHS);
    }

    public Timespan getLast6MonthsTimeSpan(int year, int month, int day) {
        return span(year, month, day, PeriodType.LAST_6_MONTHS);
    }

    public Timespan getLastYearTimeSpan(int year, int month, int day) {
        return span(year, month, day, PeriodType.LAST_YEAR);
    }

    public Timespan getLast30DaysTimeSpan(int year, int month, int day) {
        return span(year, month, day, PeriodType.LAST_30_DAYS);
    }

    public Timespan getLast90DaysTimeSpan(int year, int month, int day) {
        return span(year, month, day, PeriodType.LAST_90_DAYS);
    }

    public Timespan getLast180DaysTimeSpan(int year, int month, int day) {
        return span(year, month, day, PeriodType.LAST_180_DAYS);
    }

    public Timespan getLast365DaysTimeSpan(int year, int month, int day) {
        return span(year, month, day, PeriodType.LAST_365_DAYS);
    }

    private Timespan span(int year, int month, int day, PeriodType type) {
        // Every fixed-range getter above comes here; each passes its own PeriodType, and all of
        // them pass the same second argument, 1.
        PeriodBounds bounds = new PeriodBounds(new SimpleDate(year, month, day), 1, type);
        return new Timespan(bounds.start, bounds.end);
    }

    /**
     * The title of a budget: the chosen categories or tags (or all expenses), then how often it
     * repeats.
     */
    public List<BudgetPart> getBudgetTitle(String filter, String frequency, int iteration,
            List<String> categoriesNames, List<String> tagsNames) {
        List<BudgetPart> parts = new ArrayList<>();
        // "tag" is tested before "categor", so a filter containing both uses the tag names. A
        // filter with neither, or an empty name list, gives the all-expenses part. filter must not
        // be null, because contains is called on it.
        List<String> names = filter.contains("tag") ? tagsNames : filter.contains("categor") ? categoriesNames : null;
        if (names == null || names.isEmpty()) {
            parts.add(new BudgetPart("regular", "budget_details_all_expenses", new ArrayList<>(), null));
        } else {
            parts.add(new BudgetPart("literal", String.join(", ", names), new ArrayList<>(), null));
        }
        // A literal ", " separator always sits between the subject part and the frequency part.
        parts.add(new BudgetPart("literal", ", ", new ArrayList<>(), null));
        if ("one-time".equals(frequency)) {
            parts.add(new BudgetPart("regular", "frequency_cap_one_time", new ArrayList<>(), null));
        } else {
            // The plural count is at least 1. For example, filter "categories" with names Food and
            // Rent, frequency "monthly" and iteration 0 gives literal "Food, Rent", literal ", ",
            // then plural "recurrence_monthly" with count 1.
            parts.add(new BudgetPart("plural", "recurrence_" + frequency, new ArrayList<>(), Math.max(1, iteration)));
        }
        return parts;
    }

    /** The ISO date of the given occurrence (1 is the start) of a recurrence. */
    public String getIterationDate(int iteration, int year, int month, int day, String frequency,
            int everyNth, String byDay, String byMonthDay, String bySetPos) {
        // Year, month and day form the start DateValue and frequency becomes a RepeatFrequency;
        // everyNth and the three by-fields pass to recurrenceText unchanged.
        return new PeriodCalculator().recurrenceText(iteration, new DateValue(year, month, day),
                new RepeatFrequency(frequency), everyNth, byDay, byMonthDay, bySetPos);
    }
}
