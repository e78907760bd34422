/*
 * Lets the app work with Joda DateTime while TelbeliaCoreHelper does its date arithmetic on plain
 * year, month and day integers. Each method splits its dates into those three fields, asks the
 * helper for a span, an iteration date or a budget title, and builds Joda values or a string from
 * the answer. The time of day and time zone of the inputs are not passed on, so only the calendar
 * date matters. Budget titles come back as parts, which are resolved here by name against the
 * app's string and plural resources.
 */
package com.garlalio.android.expensoor.utils.core;

import android.content.Context;

import com.garlalio.android.expensoor.core.Timespan;
import com.garlalio.android.expensoor.model.Frequency;
import com.garlalio.android.expensoor.model.budget.BudgetRecurrence;
import com.garlalio.android.expensoor.model.budget.CategoriesTagsFilter;
import com.garlalio.android.expensoor.utils.Convert;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Adapts TelbeliaCoreHelper, which takes dates as separate year, month and day ints. Its results are
 * converted back to Joda DateTime through Convert.dateToJoda.
 */
public class TelbeliaCore {

    /**
     * One helper instance is created per TelbeliaCore and reused for every call.
     */
    private TelbeliaCoreHelper helper;

    public TelbeliaCore(){
        helper = new TelbeliaCoreHelper();
    }

    /**
     * Takes the origin financial-month date, the day of month on which financial months start, and
     * the date to locate. The helper returns the bounds of the span and a month date, which
     * becomes getMonth of the result. Month values are Joda's 1-based month of year.
     */
    public FinancialMonthTimeSpan getFinancialMonth(DateTime originFmDate, int financialMonthDay, DateTime date) {

        TelbeliaCoreHelper.FinancialTimeSpanAndDate fm = helper.getFm(
                originFmDate.getYear(),
                originFmDate.getMonthOfYear(),
                originFmDate.getDayOfMonth(),
                financialMonthDay,
                date.getYear(),
                date.getMonthOfYear(),
                date.getDayOfMonth());

        fm.getTimespan().getFrom();
        Convert.dateToJoda(fm.getTimespan().getFrom());
        return new FinancialMonthTimeSpan(
                Convert.dateToJoda(fm.getTimespan().getFrom()),
                Convert.dateToJoda(fm.getTimespan().getTo()),
                Convert.dateToJoda(fm.getDate()));
    }

    /**
     * Takes the same inputs as getFinancialMonth, but the helper picks the financial month before
     * the one holding date.
     */
    public FinancialMonthTimeSpan getPreviousFinancialMonth(DateTime originFmDate, int financialMonthDay, DateTime date) {
        TelbeliaCoreHelper.FinancialTimeSpanAndDate fm = helper.getPreviousFm(
                originFmDate.getYear(),
                originFmDate.getMonthOfYear(),
                originFmDate.getDayOfMonth(),
                financialMonthDay,
                date.getYear(),
                date.getMonthOfYear(),
                date.getDayOfMonth());
        return new FinancialMonthTimeSpan(
                Convert.dateToJoda(fm.getTimespan().getFrom()),
                Convert.dateToJoda(fm.getTimespan().getTo()),
                Convert.dateToJoda(fm.getDate()));
    }

    /**
     * Takes the same inputs as getFinancialMonth, but the helper picks the financial month after
     * the one holding date.
     */
    public FinancialMonthTimeSpan getNextFinancialMonth(DateTime originFmDate, int financialMonthDay, DateTime date) {
        TelbeliaCoreHelper.FinancialTimeSpanAndDate fm = helper.getNextFm(
                originFmDate.getYear(),
                originFmDate.getMonthOfYear(),
                originFmDate.getDayOfMonth(),
                financialMonthDay,
                date.getYear(),
                date.getMonthOfYear(),
                date.getDayOfMonth());
        return new FinancialMonthTimeSpan(
                Convert.dateToJoda(fm.getTimespan().getFrom()),
                Convert.dateToJoda(fm.getTimespan().getTo()),
                Convert.dateToJoda(fm.getDate()));
    }

    /**
     * Only today's calendar date reaches the helper, which alone decides both bounds; the Last
     * methods below follow the same pattern, each with its own range.
     */
    public TimeSpan getAllTimeTimeSpan(DateTime today){
        Timespan allTimeTimespan = helper.getAllTimeTimespan(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        return new TimeSpan(
                Convert.dateToJoda(allTimeTimespan.getFrom()),
                Convert.dateToJoda(allTimeTimespan.getTo()));
    }

    public TimeSpan getLast2MonthsTimeSpan(DateTime today) {
        Timespan last2MonthsTimeSpan = helper.getLast2MonthsTimeSpan(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        return new TimeSpan(
                Convert.dateToJoda(last2MonthsTimeSpan.getFrom()),
                Convert.dateToJoda(last2MonthsTimeSpan.getTo()));

    }

    public TimeSpan getLast3MonthsTimeSpan(DateTime today) {
        Timespan last3MonthsTimeSpan = helper.getLast3MonthsTimeSpan(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        return new TimeSpan(
                Convert.dateToJoda(last3MonthsTimeSpan.getFrom()),
                Convert.dateToJoda(last3MonthsTimeSpan.getTo()));
    }

    public TimeSpan getLast6MonthsTimeSpan(DateTime today) {
        Timespan last6MonthsTimeSpan = helper.getLast6MonthsTimeSpan(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        return new TimeSpan(
                Convert.dateToJoda(last6MonthsTimeSpan.getFrom()),
                Convert.dateToJoda(last6MonthsTimeSpan.getTo()));
    }

    public TimeSpan getLastYearTimeSpan(DateTime today) {
        Timespan lastYearTimeSpan = helper.getLastYearTimeSpan(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        return new TimeSpan(
                Convert.dateToJoda(lastYearTimeSpan.getFrom()),
                Convert.dateToJoda(lastYearTimeSpan.getTo()));
    }

    public TimeSpan getLast30DaysTimeSpan(DateTime today) {
        Timespan last30DaysTimeSpan = helper.getLast30DaysTimeSpan(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        return new TimeSpan(
                Convert.dateToJoda(last30DaysTimeSpan.getFrom()),
                Convert.dateToJoda(last30DaysTimeSpan.getTo()));
    }

    public TimeSpan getLast90DaysTimeSpan(DateTime today) {
        Timespan last90DaysTimeSpan = helper.getLast90DaysTimeSpan(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        return new TimeSpan(
                Convert.dateToJoda(last90DaysTimeSpan.getFrom()),
                Convert.dateToJoda(last90DaysTimeSpan.getTo()));
    }

    public TimeSpan getLast180DaysTimeSpan(DateTime today) {
        Timespan last180DaysTimeSpan = helper.getLast180DaysTimeSpan(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        return new TimeSpan(
                Convert.dateToJoda(last180DaysTimeSpan.getFrom()),
                Convert.dateToJoda(last180DaysTimeSpan.getTo()));
    }

    public TimeSpan getLast365DaysTimeSpan(DateTime today) {
        Timespan last365DaysTimeSpan = helper.getLast365DaysTimeSpan(today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        return new TimeSpan(
                Convert.dateToJoda(last365DaysTimeSpan.getFrom()),
                Convert.dateToJoda(last365DaysTimeSpan.getTo()));
    }

    /**
     * The filter and frequency are passed as their toString text. Each returned part is turned
     * into text by its type and appended in order. A "plural" part looks up a plurals resource
     * named by its key, a "regular" part looks up a string resource, and any other part is
     * appended as its raw key.
     */
    public String getBudgetTitle(Context context, CategoriesTagsFilter categoriesTagsFilter, BudgetRecurrence.BudgetFrequency frequency, int iteration, List<String> categoriesNames, List<String> tagsNames){
        String filter = categoriesTagsFilter.toString();
        String frequencyString = frequency.toString();
        List<TelbeliaCoreHelper.BudgetPart> budgetParts = helper.getBudgetTitle(filter, frequencyString, iteration, categoriesNames, tagsNames);

        StringBuilder builder = new StringBuilder();
        for (TelbeliaCoreHelper.BudgetPart budgetPart : budgetParts){

            String type = budgetPart.getType();
            String key = budgetPart.getKey();
            List<String> params = budgetPart.getParams();

            switch (type){
                case "plural":
                    // The count arrives as an object whose text must be a whole number, or
                    // parseInt throws NumberFormatException. The count serves both as the quantity
                    // that picks the plural form and as the format argument, so a count of 3 fills
                    // "%d" with 3.
                    int count = Integer.parseInt(budgetPart.getCount().toString());
                    String value = context.getResources().getQuantityString(getPluralStringId(context, key), count, count);
                    builder.append(value);
                    break;
                case "regular":
                    // A regular part uses only its first parameter and ignores any others. With no
                    // parameters, an empty string is passed as the format argument.
                    String param = "";
                    if(!params.isEmpty()){
                        param = params.get(0);
                    }
                    // getIdentifier returns 0 when no resource has this name, and getString then
                    // throws Resources.NotFoundException. Every regular key the helper sends must
                    // therefore exist as a string resource.
                    builder.append(context.getString(getStringId(context, key), param));
                    break;
                default:
                    builder.append(key);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Returns the helper's string unchanged. The reference date is split into its calendar fields
     * and the frequency is passed as its toString text, while the every-nth and repeat settings go
     * through as given.
     */
    public String getIterationDate(
            int iteration,
            DateTime iterationReferenceDate,
            Frequency frequency,
            int everyNth,
            String everyNthType,
            String monthRepeat,
            String weekPeriod){

        return helper.getIterationDate(
                iteration,
                iterationReferenceDate.getYear(),
                iterationReferenceDate.getMonthOfYear(),
                iterationReferenceDate.getDayOfMonth(),
                frequency.toString(),
                everyNth,
                everyNthType,
                monthRepeat,
                weekPeriod
        );
    }

    private int getStringId(Context context, String name){
        String pkgName = context.getPackageName();
        // Resolves a resource by name at run time, so keys that come from the helper need no
        // compile-time R reference.
        return context.getResources().getIdentifier(name, "string", pkgName);
    }

    private int getPluralStringId(Context context, String name){
        String pkgName = context.getPackageName();
        return context.getResources().getIdentifier(name, "plurals", pkgName);
    }

    /**
     * Holds the two bounds exactly as given, without checking their order.
     */
    public static class TimeSpan implements Serializable {

        private DateTime from;
        private DateTime to;


        public TimeSpan(DateTime from, DateTime to) {
            this.from = from;
            this.to = to;
        }

        public DateTime getFrom() {
            return from;
        }

        public DateTime getTo() {
            return to;
        }


    }

    public static class FinancialMonthTimeSpan extends TimeSpan implements Serializable {

        /**
         * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
         * compatible.
         */
        private static final long serialVersionUID = -3317192704935546654L;

        private DateTime month;

        public FinancialMonthTimeSpan(DateTime from, DateTime to, DateTime month) {
            super(from, to);
            this.month = month;
        }

        public DateTime getMonth() {
            return month;
        }
    }
}
