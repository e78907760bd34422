/*
 * Holds a budget's repeat rule as plain fields with getters and setters, and being Serializable it
 * can be passed on as one value. A new instance repeats monthly every 1 period with iteration 0,
 * while start, end and the three by-fields stay null until set. The nested BudgetFrequency keeps
 * the five known frequencies in a lookup table. Reading a value back through it gives the shared
 * constant when the value is known, and otherwise a separate instance that isUnsupported flags.
 */
package com.garlalio.android.expensoor.model.budget;

import com.garlalio.android.expensoor.model.Frequency;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** How a budget repeats: frequency, every nth, start and end (ISO dates) and the iteration of this period. */
public class BudgetRecurrence implements Serializable {

    /** The budget frequencies; the values of budget.types.RecurrenceInterval. */
    public static class BudgetFrequency extends Frequency {
        public static final BudgetFrequency ONE_TIME = new BudgetFrequency("one-time");
        public static final BudgetFrequency DAILY = new BudgetFrequency("daily");
        public static final BudgetFrequency WEEKLY = new BudgetFrequency("weekly");
        public static final BudgetFrequency MONTHLY = new BudgetFrequency("monthly");
        public static final BudgetFrequency YEARLY = new BudgetFrequency("yearly");

        private static final Map<String, BudgetFrequency> BY_VALUE = new HashMap<>();

        static {
            // This block runs after the five constants above are built, because static fields
            // initialize in source order; each constant is keyed by its toString.
            for (BudgetFrequency f : new BudgetFrequency[]{ONE_TIME, DAILY, WEEKLY, MONTHLY, YEARLY}) {
                BY_VALUE.put(f.toString(), f);
            }
        }

        protected BudgetFrequency(String value) {
            super(value);
        }

        /** The constant of this value; an unknown value is kept as it is. */
        public static BudgetFrequency fromValue(String value) {
            BudgetFrequency frequency = BY_VALUE.get(value);
            // An unknown value builds a new instance on each call, so two results for the same
            // unknown value are distinct objects and never == to any constant.
            return frequency != null ? frequency : new BudgetFrequency(value);
        }

        @Override
        public boolean isUnsupported() {
            return BY_VALUE.get(toString()) == null;
        }
    }

    private BudgetFrequency frequency = BudgetFrequency.MONTHLY;
    private int interval = 1;
    private String start;
    private String end;
    private String byDay;
    private String byMonthDay;
    private String bySetPos;
    private int iteration;

    public BudgetFrequency getFrequency() {
        return frequency;
    }

    public void setFrequency(BudgetFrequency frequency) {
        this.frequency = frequency;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * There is no range check: zero or a negative count is stored as given.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getStart() {
        return start;
    }

    /** The ISO date the recurrence starts on (the same as getStart). */
    public String getStartDate() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getByDay() {
        return byDay;
    }

    public void setByDay(String byDay) {
        this.byDay = byDay;
    }

    public String getByMonthDay() {
        return byMonthDay;
    }

    public void setByMonthDay(String byMonthDay) {
        this.byMonthDay = byMonthDay;
    }

    public String getBySetPos() {
        return bySetPos;
    }

    public void setBySetPos(String bySetPos) {
        this.bySetPos = bySetPos;
    }

    public int getIteration() {
        return iteration;
    }

    public void setIteration(int iteration) {
        this.iteration = iteration;
    }
}
