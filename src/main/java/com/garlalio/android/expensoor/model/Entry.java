/*
 * Abstract base for expense and income records that share one table, told apart by getType(),
 * which nearly every query here adds as a type condition. Amounts and exchange rates are held as
 * BigDecimal scaled integers, read from a cursor by fixed column index in populate and written
 * back as longs by onSave. Sum queries nest getQueryForPeriod inside getSumQuery, with ? arguments
 * appended in placeholder order, and planned amounts from Repeat are added on top. A timespan of
 * type 1 is treated as covering all entries: it stops at tomorrow and leaves planned entries out.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.db.PlainModel;
import com.garlalio.android.expensoor.db.Populatable;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.model.exception.SaveException;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.ExpenseTable;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.v1.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class Entry extends SyncModel {

    /**
     * Entry type codes stored in the type column; createEntry maps them to Expense and Income.
     */
    public static final int TYPE_EXPENSE = 0;
    public static final int TYPE_INCOME = 1;
    
    public static final int REPEATING_EXPENSE = 1;
    public static final int NO_REPEATING = 0;
    public int rel_account_id = 0;    
    
    /**
     * Stored in hundredths of the currency unit: getDisplayAmount divides by 100, so 1234 shows as
     * 12.34.
     */
    public BigDecimal amount = new BigDecimal(0);
    public Currency currency = null;
    /**
     * Equal to Currency.MULTIPLIER when the entry is in the main currency (see
     * isNotInMainCurrency); the amount is converted by multiplying by MULTIPLIER and dividing by
     * this value.
     */
    public BigDecimal exchange_rate = new BigDecimal(0);
    public String description = "";
    public long date = 0;
    /**
     * Id of a Repeat row; any value above 0 marks the entry as repeating, 0 means none.
     */
    public int repeat = 0;
    public int iteration = 0;

    /**
     * populate does not fill this list; getTags queries tags from the database on each call
     * instead.
     */
    public List<Tag> tags = new ArrayList<Tag>();
    protected TagToEntry tagToExpense;

    public abstract int getType();
    
    public Entry(Context context) {
        super(context);
    }
    
    /**
     * Non-deleted entries generated by the given repeat rule, with no date limit.
     */
    public List<Model> findForRepeat(int repeatID) throws NoRecordsFoundException {
        return findAll(
                "repeat = ? AND deleted = ?",
                new String[] { String.valueOf(repeatID), String.valueOf(0) },
                null,
                null,
                null,
                null
            );
    }

    /**
     * Like findForRepeat, but only iterations dated on or after the given timestamp.
     */
    public List<Model> findForRepeatSince(int repeatID, long date) throws NoRecordsFoundException {
        return findAll(
                "repeat = ? AND deleted = ? AND date >= ?",
                new String[] { 
                    String.valueOf(repeatID), String.valueOf(0),
                    String.valueOf(date)
                },
                null,
                null,
                null,
                null
            );
    }
    
    /**
     * Moves every non-deleted entry of this type that is in either currency onto newCurrency at a
     * rate of MULTIPLIER, so it counts as main currency afterwards. Nothing happens if none match.
     * Each entry is saved through EntryBlock so budgets are refreshed. A save failure on one entry
     * is logged and the loop goes on with the rest.
     */
    public void switchCurrency(String oldCurrency, String newCurrency) {
        List<Model> allExpenses;
        try {
            allExpenses = findAll(
                    "(currency = ? OR currency = ?) AND deleted = ? AND type = ?",
                    new String[] {
                        String.valueOf(oldCurrency),
                        String.valueOf(newCurrency),
                        String.valueOf(0),
                        String.valueOf( getType() )
                    },
                    null,
                    null,
                    null,
                    null
                );
        } catch (NoRecordsFoundException e) {
            return;
        }

        // One factory and one Currency instance are shared by all updated entries; onSave only
        // reads the code, so the unset fields of newCurrencyModel do not matter.
        ClientAdapterFactory factory = new ClientAdapterFactory();
        Currency newCurrencyModel = new Currency(getContext());
        newCurrencyModel.code = newCurrency;
        for (Model _entry: allExpenses) {
            Entry entry = (Entry) _entry;
            entry.currency = newCurrencyModel;
            entry.exchange_rate = Currency.MULTIPLIER;
            EntryBlock mb = new EntryBlock(entry, factory);
            try {
                mb.update();
            } catch (SaveException e) {
                Log.e("Entry - switch currency - could not switch currency on an entry.");
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public List<Model> findSync() throws NoRecordsFoundException {
        // Rows whose sync flag is 0, deleted or not, so deletions are picked up for syncing too.
        String where = getTable().getSyncFieldName() + " = ? AND type = ?";
        return findAll(where,new String[] { String.valueOf(0), String.valueOf(getType()) }, null, null, null, null);
    }
    
    /**
     * Unlike findForRepeatSince, this also returns deleted rows.
     */
    public List<Model> findForRepeatIterationDateAndLater(int repeatID, long date) throws NoRecordsFoundException {
        return findAll(
                "repeat = ? AND date >= ?",
                new String[] { String.valueOf(repeatID), String.valueOf(date) },
                null,
                null,
                null,
                null
            );
    }
    
    /**
     * Exact match on the iteration's timestamp; one row for that repeat and date.
     */
    public Entry findForRepeatIterationDate(int repeatID, long date) throws NoRecordsFoundException {
        return (Entry) findOne(
                "repeat = ? AND date = ?",
                new String[] { String.valueOf(repeatID), String.valueOf(date) },
                null,
                null,
                null
            );
    }
    
    /**
     * Returns per-date sums, converted to the main currency, as PlainModels with "date" and "sum",
     * newest first. A planned-total row with date 0 is placed in front when that total is
     * positive. Generated entries are capped at the start of tomorrow here, and totalForPlanned
     * starts at tomorrow, so each entry is counted once. For example, a span ending next week gets
     * to = tomorrow.
     */
    public List<PlainModel> findTimelineGroupSums(Context context, String filter) throws NoRecordsFoundException {
        final Timespan ts = new Timespan(context);
        long from = ts.getExtendedLimitFrom();
        long to = ts.getLimitTo();
        
        String limits;
        ArrayList<String> limitsArgs = new ArrayList<String>();
        // The type goes first because the inner query's first placeholder is e.type.
        limitsArgs.add(String.valueOf(getType()));
        
        SimpleDate tomorrow = new SimpleDate().resetTime().addDay(1);
        long tomorrowTimestamp = tomorrow.getDateTimestamp();
        
        // Type 1 has no lower bound; other spans use the half-open range [extended from, min(to,
        // tomorrow)).
        if (1L == ts.getType()) {
            limits = "AND e.date < ?";
            to = tomorrowTimestamp;
            limitsArgs.add(String.valueOf(to));
        } else {
            if (to > tomorrowTimestamp) to = tomorrowTimestamp;
            limits = "AND e.date >= ? AND e.date < ?";
            limitsArgs.add(String.valueOf(from));
            limitsArgs.add(String.valueOf(to));
        }
            
        // The filter is inlined as escaped SQL, so it adds no arguments.
        String f = getFilterCondition(filter);
        
        String[] limitsArgsArray = new String[limitsArgs.size()];
        limitsArgsArray = limitsArgs.toArray(limitsArgsArray);
        
        String innerQuery = getQueryForPeriod(limits, f);
        String query = getSumQuery(innerQuery, true);
        
        List<Populatable> rv = new ArrayList<Populatable>();
        Populatable plainModel = new PlainModel(new PlainModel.PlainModelPopulator() {
            @Override
            public void populate(Cursor c, ContentValues cv) {
                cv.put("date", c.getLong(0));
                cv.put("sum", c.getLong(1));
            }
        });
        // An empty result is not fatal, since the planned row may still be added.
        try {
            rv.addAll(findAllWithQuery(query, limitsArgsArray, plainModel));
        } catch (NoRecordsFoundException e) { }
        
        BigDecimal repeatingTotal = totalForPlanned(ts, filter);
        
        if (repeatingTotal.compareTo(BigDecimal.ZERO) > 0) {
            PlainModel rep = new PlainModel();
            rep.putInt("date", 0);
            rep.putLong("sum", repeatingTotal.longValue());
            rv.add(0, rep); // first
        }
        
        // Thrown only when there are neither actual sums nor a positive planned total.
        if (rv.size() == 0) {
            throw new NoRecordsFoundException();    
        }
        
        List<PlainModel> typedList = PlainModel.castList(rv);
        return typedList;
    }
    
    /**
     * Builds an SQL fragment to append after the date limits, or "" for an empty filter. The text
     * is escaped and wrapped in % for a substring LIKE over description, tag name, currency code
     * and symbol. The amount clause is built with "%%", which passes through the first
     * String.format unchanged and becomes a single % when fm is formatted on the last line. The
     * %1$s index reuses the one escaped value four times.
     */
    public static String getFilterCondition(String f) {
        if (f.equals("")) return "";
        String number = Util.extractNumber(f);
        String fm = " AND (e.description LIKE %1$s OR t.name LIKE %1$s OR e.currency LIKE %1$s OR (c.symbol IS NOT NULL AND c.symbol LIKE %1$s)"
                +(TextUtils.isEmpty(number) ? "" : String.format(" OR e.amount LIKE %s", DatabaseUtils.sqlEscapeString("%%"+number+"%%")))
                +")";
        return String.format(fm, DatabaseUtils.sqlEscapeString("%"+f+"%"));
    }
    
    /**
     * The tag joins repeat an entry once per tag, so GROUP BY e.id keeps a single row per entry.
     * The INNER JOINs leave out entries with no tag row. The first ? is e.type, followed by the
     * placeholders in limits.
     */
    private String getQueryForPeriod(String limits, String filters) {
        String query =
                "SELECT e.id AS id, "
                + "e.date AS date, "
                + "e.amount AS amount, "
                + "e.exchange_rate AS exchange_rate "
                + "FROM "+getTableName()+" e "
                + "INNER JOIN tag_to_expense te ON te.rel_expense_id = e.id "
                + "INNER JOIN tag t ON te.rel_tag_id = t.id "
                + "LEFT OUTER JOIN currency c ON c.code = e.currency "
                + "WHERE e.type = ? AND e.deleted = 0 "
                + limits + filters
                + " GROUP BY e.id "
                + "ORDER BY e.date DESC";
        return query;
    }
    
    private String getSumQuery(String innerQuery, boolean groupByDate) {
        // Converts each amount to the main currency as amount / exchange_rate * MULTIPLIER, with a
        // REAL cast to avoid integer division. For example, 1000 at a rate of 2*MULTIPLIER gives
        // 500. The result is rounded to a whole number and returned as text. TOTAL yields 0.0
        // rather than NULL when there are no rows.
        String query = String.format("SELECT e.date, CAST(ROUND(TOTAL(CAST(amount as REAL)/exchange_rate*"+ Currency.MULTIPLIER + "), 0) AS VARCHAR) FROM (%s) e", innerQuery);
        if (groupByDate) query = query.concat(" GROUP BY e.date");
        query = query.concat(" ORDER BY e.date DESC");
        return query;
    }

    /**
     * Entries carrying the given tag within the timespan, using the same tomorrow cap as
     * findTimelineGroupSums. For spans other than type 1, planned entries with that tag are added.
     * The result is sorted newest first.
     */
    public List<Entry> getEntriesForTimespan(Tag tag) {
        Timespan span = new Timespan(context);

        List<Entry> entries = new ArrayList<Entry>();
        List<String> args = new ArrayList<String>();

        SimpleDate time = new SimpleDate().resetTime();
        SimpleDate tomorrow = time.addDay(1);

        String timeSpanClause = "";
        if (1L == span.getType()) {
            timeSpanClause = "e.date < ? AND";
            args.add(Long.toString(tomorrow.getDateTimestamp()));
        } else {
            timeSpanClause = "e.date >= ? AND e.date < ? AND";
            args.add(Long.toString(span.getExtendedLimitFrom()));
            args.add(Long.toString(span.getLimitTo() < tomorrow.getDateTimestamp() ? span.getLimitTo() : tomorrow.getDateTimestamp()));
        }

        // Added after the date arguments to match the placeholder order: date limits, tag id,
        // type.
        args.add(String.valueOf(tag.id));
        args.add(String.valueOf(getType()));

        String query =
                "SELECT e.* " +
                "FROM expense e " +
                "INNER JOIN tag_to_expense te ON te.rel_expense_id = e.id " +
                "WHERE " + timeSpanClause + " " +
                "te.rel_tag_id = ? AND " +
                "e.deleted = 0 AND " +
                "e.type = ? " +
                "ORDER BY e.date DESC";

        try {
            entries = Model.castList(findAllWithQuery(query, args.toArray(new String[0])), Entry.class);
        } catch (NoRecordsFoundException e) { }

        // Unless the timespan covers all entries, add planned entries
        if (1L != span.getType()) {
            for (EntryBlock block : getPlannedEntries(span, "")) {
                for (Tag t : block.getTags()) {
                    if (t.id == tag.id) {
                        entries.add((Entry) block.getModel());
                    }
                }
            }
        }

        return sortByDate(entries);
    }

    /**
     * Sorts in place, newest date first; Collections.sort is stable, so entries with the same date
     * keep their order.
     */
    public static List<Entry> sortByDate(List<Entry> entries) {
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry model1, Entry model2) {
                return (model1.date == model2.date ? 0 : model1.date < model2.date ? 1 : -1);
            }
        });
        return entries;
    }

    /**
     * type is an int concatenated straight into SQL. The range is half-open, and ties on date are
     * broken by creation time, newest first.
     */
    public List<Model> findGeneratedEntriesForPeriod(long from, long to, int type) throws NoRecordsFoundException {
        return findAll(
                "deleted = 0 AND type = "+type+" AND date >= ? AND date < ?",
                new String[] { String.valueOf(from), String.valueOf(to) },
                null,
                null,
                "date DESC, date_created DESC",
                null
            );
    }

    @Override
    public String[] getColumns() {
        return ExpenseTable.COLUMNS;
    }

    /**
     * Amount and exchange rate are stored via longValue, so any fractional part is dropped.
     * currency must be non-null because its code is read here. The type column always comes from
     * getType().
     */
    @Override
    protected ContentValues onSave() {
    	ContentValues cv = super.onSave();
        cv.put("rel_account_id", rel_account_id);
        cv.put("amount", amount.longValue());
        cv.put("currency", currency.code);
        cv.put("exchange_rate", exchange_rate.longValue());
        cv.put("description", description);
        cv.put("date", date);
        cv.put("type", getType());
        cv.put("repeat", repeat);
        cv.put("iteration", iteration);
    	return cv;
    }

    @Override
    public void validate() throws ValidationException {
        // Clears errors from any earlier call so only the current check's errors remain.
        clearErrors();
        checkValidity();
    }
    
    public boolean isRepeat() {
        return repeat > 0;
    }

    /**
     * Formats the display amount in the entry's own currency with the given precision; the Context
     * argument is not read.
     */
    public String getFormattedExpendableListAmount(Context c, Integer precision) {
        return CurrencyFormat.format(
               getDisplayAmount(),
               this.currency,
               false,
               precision
            );
    }

    public int getAllExpensesCount() {
        return getCount("type = "+getType()+" AND deleted = 0", null, null, null, null, null);
    }
    
    public Repeat getRepeat() throws NoRecordsFoundException {
        // findById throws NoRecordsFoundException when no Repeat row has this id.
        Repeat _rp = (Repeat) Repeat.getInstance(getContext()).findById(this.repeat);
        return _rp;
    }

    public int getRepeatTypeInt() throws NoRecordsFoundException {
        Repeat _rp = (Repeat) Repeat.getInstance(getContext()).findById(this.repeat);
        return _rp.repeat;
    }

    /**
     * Maps Repeat.repeat codes 0 to 6 to localized frequency labels; any other code falls back to
     * its number. Any exception, including a missing repeat, yields "".
     */
    public String getRepeateTypeString() {
        String str = "";
        try {            
            switch (getRepeatTypeInt()) {
                case 0:
                    str = context.getString(R.string.frequency_daily);
                    break;
                case 1:
                    str = context.getString(R.string.frequency_weekly);
                    break;
                case 2:
                    str = context.getString(R.string.frequency_bi_weekly);
                    break;
                case 3:
                    str = context.getString(R.string.frequency_monthly);
                    break;
                case 4:
                    str = context.getString(R.string.frequency_yearly);
                    break;
                case 5:
                    str = context.getString(R.string.frequency_weekdays);
                    break;
                case 6:
                    str = context.getString(R.string.frequency_weekends);
                    break;
                default:
                    str = String.valueOf(getRepeat().repeat);
                    break;
            }
        } catch (Exception e) { }
        return str;
    }

    /**
     * Same mapping as getRepeateTypeString but to short codes, for example 3 gives "m"; on any
     * exception it returns "".
     */
    public String getRepeateTypeCharID() {
        String str = "";
        try {            
            switch (getRepeat().repeat) {
                case 0:
                    str = "d";
                    break;
                case 1:
                    str = "w";
                    break;
                case 2:
                    str = "bw";
                    break;
                case 3:
                    str = "m";
                    break;
                case 4:
                    str = "y";
                    break;
                case 5:
                    str = "wd";
                    break;
                case 6:
                    str = "we";
                    break;
                default:
                    str = String.valueOf(getRepeat().repeat);
                    break;
            }
        } catch (Exception e) { }
        return str;
    }
    
    public boolean isNotInMainCurrency() {
        return exchange_rate.compareTo(Currency.MULTIPLIER) != 0;
    }
    
    /**
     * Main-currency amount in whole units: amount * MULTIPLIER / exchange_rate / 100. For example,
     * 1500 at a rate of 3*MULTIPLIER gives 500, then 5. exchange_rate must be non-zero, or
     * BigDecimal.divide throws ArithmeticException.
     */
    public BigDecimal getRoundedTrueAmount() {
        return amount
                .multiply(Currency.MULTIPLIER)
                .divide(exchange_rate, NumberFormat.roundingPrecision, NumberFormat.roundingMode)
                .divide(new BigDecimal(100), NumberFormat.roundingPrecision, NumberFormat.roundingMode);
    }

    /**
     * A value of -1 for from or to leaves that side open. For example, from = -1 and to = T gives
     * "e.date < T", and -1 for both applies no date limit. Returns zero when the query yields no
     * row.
     */
    public BigDecimal totalForPeriod(long from, long to, Context context, String filter) {
        String limits = "";
        
        ArrayList<String> limitsArgs = new ArrayList<String>();
        limitsArgs.add(String.valueOf(getType()));

        if (-1 == from) {
            if (-1 != to) { // all expenses before specified date
                limits = " AND e.date < ?";
                limitsArgs.add(String.valueOf(to));
            }
        } else {
            if (-1 == to) { // all expenses from specified date on
                limits = " AND e.date >= ?";
                limitsArgs.add(String.valueOf(from));
            } else { // between
                limits = " AND e.date >= ? AND e.date < ?";
                limitsArgs.add(String.valueOf(from));
                limitsArgs.add(String.valueOf(to));
            }
        }
            
        String f = getFilterCondition(filter);
        
        String innerQuery = getQueryForPeriod(limits, f);
        String query = getSumQuery(innerQuery, false);
        
        BigDecimal total = BigDecimal.ZERO;
        try {
            PlainModel rv = (PlainModel)findOneWithQuery(query, limitsArgs.toArray(new String[limitsArgs.size()]),
                    new PlainModel(new PlainModel.PlainModelPopulator() {

                        @Override
                        public void populate(Cursor c, ContentValues cv) {
                            // Read as a string because getSumQuery casts the sum to VARCHAR; it is
                            // parsed into a BigDecimal below.
                            cv.put("sum", c.getString(1));
                        }

                    })
            );
            
            total = new BigDecimal(rv.getString("sum"));
            
        } catch (NoRecordsFoundException e) { }
        
        return total;
    }

    /**
     * Total of entries in the span. For bounded spans without repeating, the end is capped at
     * tomorrow. With repeating, the full end is kept, so future generated entries count, and the
     * unfiltered sum of not-yet-generated repeat entries is added. Type 1 ignores the span's end
     * and always stops at tomorrow. The start is the extended or the plain limit, as
     * useExtendedLimit chooses.
     */
    public BigDecimal totalForTimespan(Timespan span, boolean includeRepeating, boolean useExtendedLimit) {
        long to = span.getLimitTo();

        BigDecimal repeatingTotal = BigDecimal.ZERO;

        if (1L != span.getType()) {
            if (!includeRepeating) {
                // If we are not including repeating, don't include future expenses
                SimpleDate tomorrow = new SimpleDate().resetTime().addDay(1);
                long tomorrowTime = tomorrow.getDateTimestamp();
                if (to >= tomorrowTime) {
                    to = tomorrowTime;
                }
            } else {
                Repeat r = new Repeat(context);
                repeatingTotal = repeatingTotal.add(r.getNongeneratedEntriesSum(getType(), ""));
            }
        } else {
            to = new SimpleDate().resetTime().addDay(1).getDateTimestamp();
        }

        long from = useExtendedLimit ? span.getExtendedLimitFrom() : span.getLimitFrom();

        BigDecimal total = totalForPeriod(from, to, span.context, "");
        total = total.add(repeatingTotal);

        return total;
    }
    
    /**
     * Planned total for bounded spans: generated entries from max(extended from, tomorrow) to the
     * span end, plus not-yet-generated repeat entries, both filtered. For example, for a span of
     * the 1st to the 31st viewed on the 10th, generated entries from the 11th on are counted. Type
     * 1 returns zero.
     */
    public BigDecimal totalForPlanned(Timespan span, String filter) {
        BigDecimal repeatingTotal = BigDecimal.ZERO;
        
        if (1L != span.getType()) {
            Repeat r = new Repeat(context);
            repeatingTotal = r.getNongeneratedEntriesSum(getType(), filter);
            long from = span.getExtendedLimitFrom();
            
            SimpleDate tomorrow = new SimpleDate().resetTime().addDay(1);
            long tomorrowTime = tomorrow.getDateTimestamp();
            if (from < tomorrowTime) {
                from = tomorrowTime;
            }
            
            BigDecimal total = totalForPeriod(from, span.getLimitTo(), span.context, filter);
            total = total.add(repeatingTotal);
            return total;
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Fetch entries planned in the selected timespan: already generated entries from tomorrow on
     * that match the filter, plus entries not yet generated from repeat rules, sorted by date
     * descending.
     *
     * @param timespan current timespan
     * @param filter current filter
     */
    public List<EntryBlock> getPlannedEntries(Timespan timespan, String filter) {
        List<EntryBlock> blocks = new ArrayList<EntryBlock>();
        if (1L != timespan.getType()) {
            SimpleDate tomorrow = new SimpleDate().resetTime().addDay(1);
            long tomorrowTime = tomorrow.getDateTimestamp();

            long from = timespan.getExtendedLimitFrom();

            try {
                // Past and current generated entries are left out here, since the actual-entry
                // queries already cover them.
                if (from < tomorrowTime) {
                    from = tomorrowTime;
                }

                List<Model> entries = findGeneratedEntriesForPeriod(from, timespan.getLimitTo(), getType());

                for (Model m : entries) {
                    Entry model = (Entry) m;
    	            // The filter is applied in Java here, since these rows come from findAll
    	            // without the SQL filter fragment.
    	            if (matchesFilter(model, model.getTags(), filter)) {
    	            	blocks.add(new EntryBlock(model, new ClientAdapterFactory(), model.getTags()));
    	            }
                }
            } catch (NoRecordsFoundException e) { }

            Repeat repeat = new Repeat(context);
            // Not-yet-generated entries are asked for over the unclamped span; Repeat decides
            // which dates qualify.
            blocks.addAll(repeat.getNongeneratedEntries(getType(), timespan.getExtendedLimitFrom(), timespan.getLimitTo(), filter));
        }

        // Newest first; for a type-1 span the list is empty and the sort does nothing.
        Collections.sort(blocks, new Comparator<EntryBlock>() {
            @Override
            public int compare(EntryBlock block1, EntryBlock block2) {
                Entry model1 = (Entry) block1.getModel();
                Entry model2 = (Entry) block2.getModel();
                return (model1.date == model2.date ? 0 : model1.date < model2.date ? 1 : -1);
            }
        });

        return blocks;
    }
    
    public List<Tag> getTags() {
        // A Tag of the matching entry type is used to look up the tags linked to this entry.
        Tag tmpTag = Tag.createTag(getType(), getContext());
        return tmpTag.getByModel(this);
    }
   
    public String getTagString() {
        return Tag.getTagString(getTags());
    }

    public BigDecimal getDisplayAmount() {
        return amount.divide(new BigDecimal(100), NumberFormat.roundingPrecision, NumberFormat.roundingMode);
    }

    public String getFormattedDate() {
        return DateFormat.getInstance(getContext()).format(new SimpleDate(date), true, getContext());
    }
    
    public String getFormattedAmount(Context c) {
        return CurrencyFormat.format(getDisplayAmount(), currency);
    }

    /**
     * An empty filter matches everything. Otherwise it is a substring match against the lowercased
     * description, tag names, currency code and symbol; the filter itself is not lowercased here.
     * The amount is compared as the raw stored hundredths, so 1250 matches "12". model.currency
     * must be non-null.
     */
    public static boolean matchesFilter(Entry model, List<Tag> tags, String filter) {
        if (!filter.equals("")) {
            boolean tagMatched = false;
            for (Tag modelTag : tags) {
                if (modelTag.name.toLowerCase().contains(filter)) {
                    tagMatched = true;
                    break;
                }
            }
            boolean amountMatched = false;
            String number = Util.extractNumber(filter);
            if (!TextUtils.isEmpty(number)) amountMatched = String.valueOf(model.amount).contains(number);

            return model.description.toLowerCase().contains(filter) ||
                    tagMatched ||
                    model.currency.code.toLowerCase().contains(filter) ||
                    (model.currency.symbol != null && model.currency.symbol.toLowerCase().contains(filter)) ||
                    amountMatched;
        }
        return true;
    }

	@Override 
	public String toString() {
		// Debug dump; each timestamp is shown both raw and formatted through SimpleDate.
		StringBuilder sb = new StringBuilder();
		sb.append(Entry.class.getSimpleName());
		sb.append("\n\tid:             "+this.id);
		sb.append("\n\tuuid:           "+this.uuid);
		sb.append("\n\trel_account_id: "+this.rel_account_id);
		sb.append("\n\tamount:         "+this.amount);
		sb.append("\n\tcurrency:       "+this.currency);
		sb.append("\n\texchange_rate:  "+this.exchange_rate);
		sb.append("\n\tdescription:    "+this.description);
		sb.append("\n\tdate:           "+this.date);
		sb.append("\n\tdate:           "+new SimpleDate(this.date, true).toString());
		sb.append("\n\tdate_created:   "+this.date_created);
		sb.append("\n\tdate_created:   "+new SimpleDate(this.date_created, true).toString());
		sb.append("\n\tdate_modified:  "+this.date_modified);
		sb.append("\n\tdate_modified:  "+new SimpleDate(this.date_modified, true).toString());
		sb.append("\n\tdeleted:        "+this.deleted);
		sb.append("\n\tsynced:         "+this.synced);
		sb.append("\n\ttype:           "+this.getType());
		sb.append("\n\trepeat:         "+this.repeat);
		sb.append("\n\titeration:      "+this.iteration);
		return sb.toString();
	}

	/**
	 * Unknown type codes throw a RuntimeException instead of returning null.
	 */
	public static Entry createEntry(int entryType, Context context) {
		Entry entry;
		switch (entryType) {
	        case Entry.TYPE_EXPENSE:
	        	entry = new Expense(context);
	            break;
	        case Entry.TYPE_INCOME:
	        	entry = new Income(context);
	            break;
	        default:
	            throw new RuntimeException("Invalid entry type provided.");
		}
		return entry;
	}

    /**
     * Reads by fixed index, so the cursor must have this column order: 0 id, 1 uuid, 2
     * rel_account_id, 3 amount, 4 currency code, 5 exchange_rate, 6 description, 7 date, 8
     * date_created, 9 date_modified, 10 synced, 11 deleted, 13 repeat, 14 iteration. Index 12 is
     * not read, because the subclass fixes the type.
     */
    @Override
    public void populate(Cursor c) {
        id = c.getInt(0);
        rel_account_id = c.getInt(2);
        amount = new BigDecimal(c.getLong(3));
        exchange_rate = new BigDecimal(c.getLong(5));
        description = c.getString(6);
        date = c.getInt(7);
        repeat = c.getInt(13);
        iteration = c.getInt(14);
        // Looks up the Currency by its code with a separate call for each row populated.
        currency = Currency.getInstance(context).find(c.getString(4));

        uuid = c.getString(1);
        synced = c.getInt(10);
        date_created = c.getInt(8);
        date_modified = c.getInt(9);
        deleted = c.getInt(11);
    }
}
