/*
 * Entry models one row of the expense table, which holds both expenses and income; the subclasses
 * differ by getType, and every type-scoped query filters on that value. populate maps a cursor row
 * onto the fields by fixed column positions, and onSave maps them back. Amounts are stored as
 * whole hundredths, and exchange rates are scaled so that Currency.MULTIPLIER means the main
 * currency. Query helpers find repeating entries and period totals, the latter through raw SQL
 * joined to tags and currencies and narrowed by a text filter. switchCurrency saves through
 * EntryBlock so that budgets are refreshed after each change.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.v1.locale.CurrencyFormat;
import com.garlalio.android.expensoor.v1.locale.NumberFormat;
import com.garlalio.android.expensoor.v1.model.SyncAdapter.ClientAdapterFactory;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.ExpenseTable;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.v1.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public abstract class Entry extends SyncModel
{
    /**
     * Values of the type column, returned by getType; createEntry maps them to Expense and Income.
     */
    final static public int TYPE_EXPENSE = 0;
    final static public int TYPE_INCOME = 1;

    final public static int REPEATING_EXPENSE = 1;
    final public static int NO_REPEATING = 0;

    public int rel_account_id = 0;
    /**
     * Held in hundredths: getDisplayAmount divides by 100, so 1250 shows as 12.50, and onSave
     * stores longValue, dropping any fraction.
     */
    public BigDecimal amount = new BigDecimal(0);
    public Currency currency = null;
    /**
     * Scaled by Currency.MULTIPLIER, so a rate equal to MULTIPLIER means no conversion; it must be
     * nonzero before getRoundedTrueAmount or the period sums divide by it.
     */
    public BigDecimal exchange_rate = new BigDecimal(0);
    public String description = "";
    public long date = 0;
    /**
     * Id of a Repeat row, which getRepeat looks up by this value; isRepeat treats any positive
     * value as repeating.
     */
    public int repeat = 0;
    public int iteration = 0;

    // joined or linked data
    public List<Tag> tags = new ArrayList<Tag>();
    
    protected TagToEntry tagToExpense;

    /**
     * Constructor sets defaults
     *
     * @param context
     */
    public Entry (Context context)
    {
        super(context);
    }


    @Override
    public String[] getColumns()
    {
        return ExpenseTable.COLUMNS;
    }


    public List<Model> findForRepeat(int repeatType) throws NoRecordsFoundException
    {
        // Non-deleted entries linked to the given repeat id, of either type, since no type
        // condition is added.
        return this.findAll("repeat = ? AND deleted = ?", new String[] {String.valueOf(repeatType), String.valueOf(0)}, null, null, null, null);
    }

    public List<Model> findForRepeatSince(int repeatType, long date) throws NoRecordsFoundException
    {
        // Same as findForRepeat but only from the given date onward, inclusive of that date.
        return this.findAll("repeat = ? AND deleted = ? AND date >= ?", new String[] {String.valueOf(repeatType), String.valueOf(0), String.valueOf(date)}, null, null, null, null);
    }

    /**
     * Loads non-deleted entries of this type in either currency, so entries already in toCurrency
     * also get their rate reset, then moves each to toCurrency with a rate of MULTIPLIER. Stored
     * amounts are not converted. An entry that fails to save is logged and skipped, and no
     * matching rows means nothing is changed.
     */
    public void switchCurrency(String fromCurrency, String toCurrency)
    {
        try {

            List<Model> entries = this.findAll("(currency = ? OR currency = ?) AND deleted = ? AND type = ?", new String[] {String.valueOf(fromCurrency), String.valueOf(toCurrency), String.valueOf(0), String.valueOf(this.getType())}, null, null, null, null);

            // prepare client adapter instance
            ClientAdapterFactory clientAdapterFactory = new ClientAdapterFactory();
    
            // the currency we're switching to
            Currency newCurrency = new Currency(getContext());
            // Only the code is set, which is all onSave writes for the currency; one instance is
            // shared by every updated entry.
            newCurrency.code = toCurrency;

            for(Model m : entries)
            {
                Entry entry = (Entry) m;

                // change currency and reset the exchange rate
                entry.currency = newCurrency;
                // A rate equal to MULTIPLIER makes isNotInMainCurrency return false and the sum
                // query divide by a factor of one.
                entry.exchange_rate = Currency.MULTIPLIER;

                // update entry
                EntryBlock eb = new EntryBlock(entry, clientAdapterFactory);

                try {
                    eb.update();
                } catch (SaveException e) {
                    Timber.w("Entry - switch currency - could not switch currency on an entry.");
                    e.printStackTrace();
                }
            }

        } catch (NoRecordsFoundException e) {
            // nothing to update
        }
    }

    @Override
    public List<Model> findSync(V1DbHelper dbHelper) throws NoRecordsFoundException {

        // Unsynced rows are those whose sync field is 0; the type condition is needed because
        // Income.getTable also returns ExpenseTable, and deleted rows are included so deletions
        // can be synced too.
        String where = getTable().getSyncFieldName() + " = ? AND type = ?";
        String[] whereArgs = new String[] {String.valueOf(0), String.valueOf(this.getType())};

        return findAll(where, whereArgs, null, null, null, null);
    }

    public List<Model> findForRepeatIterationDateAndLater(int repeatType, long date) throws NoRecordsFoundException
    {
        // Unlike findForRepeatSince, this also returns deleted rows.
        return this.findAll("repeat = ? AND date >= ?", new String[] {String.valueOf(repeatType), String.valueOf(date)}, null, null, null, null);
    }

    public Entry findForRepeatIterationDate(int repeatType, long date) throws NoRecordsFoundException
    {
        // Matches one exact date rather than a range.
        return (Entry) this.findOne("repeat = ? AND date = ?", new String[] {String.valueOf(repeatType), String.valueOf(date) }, null, null, null);
    }
    
    /**
     * Builds an SQL fragment starting with AND for the aliases e, t and c used in
     * getQueryForPeriod; an empty filter yields an empty string. The escaped filter wrapped in %
     * is the single argument, reused by all four %1$s LIKEs. When the filter holds a number, an
     * amount LIKE is added. Its %% survive the first String.format as plain text, because they are
     * inside an argument. The second String.format then turns them into %, giving a pattern such
     * as '%12%'.
     */
    public static String getFilterCondition(String filter) {
        String condition = "";
        if (!filter.equals("")) {
            String number = Util.extractNumber(filter);
            String clause = " AND (e.description LIKE %1$s OR t.name LIKE %1$s OR e.currency LIKE %1$s OR (c.symbol IS NOT NULL AND c.symbol LIKE %1$s)";
            clause += TextUtils.isEmpty(number) ? "" : String.format(" OR e.amount LIKE %s", DatabaseUtils.sqlEscapeString("%%" + number + "%%"));
            clause += ")";
            condition = String.format(clause, DatabaseUtils.sqlEscapeString("%" + filter + "%"));
        }
        return condition;
    }
    
    /**
     * The inner joins drop entries without any tag link. An entry with several tags produces one
     * row per tag, and GROUP BY e.id collapses these so each entry is summed once. The first
     * placeholder is the entry type.
     */
    private String getQueryForPeriod(String clause, String filter) {
        String query = "SELECT e.id AS id, e.date AS date, e.amount AS amount, e.exchange_rate AS exchange_rate FROM " + this.getTableName() + " e";
        query += " INNER JOIN tag_to_expense te ON te.rel_expense_id = e.id";
        query += " INNER JOIN tag t ON te.rel_tag_id = t.id";
        query += " LEFT OUTER JOIN currency c ON c.code = e.currency";
        query += " WHERE e.type = ? AND e.deleted = 0 " + clause + filter + " GROUP BY e.id ORDER BY e.date DESC";
        return query;
    }
    
    /**
     * Wraps a period query. Each amount is converted to main-currency hundredths by dividing it by
     * exchange_rate over MULTIPLIER. For example, 1000 at a rate of 2*MULTIPLIER adds 500. SQLite
     * TOTAL gives 0.0 rather than NULL when nothing matches. The rounded result is cast to text so
     * the caller can build a BigDecimal from it.
     */
    private String getSumQuery(String query, boolean grouped) {
        query = String.format("SELECT e.date, CAST(ROUND(TOTAL(CAST(amount as REAL)/exchange_rate*" + Currency.MULTIPLIER + "), 0) AS VARCHAR)"
                + " FROM (%s) e", query);
        if (grouped) {
            // Grouping turns the single total into one sum per distinct date.
            query = query.concat(" GROUP BY e.date");
        }
        query = query.concat(" ORDER BY e.date DESC");
        return query;
    }
    
    /**
     * Sorts the given list in place, newest first, and returns that same list; Collections.sort is
     * stable, so equal dates keep their order.
     */
    public static List<Entry> sortByDate(List<Entry> entries) {
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry e1, Entry e2) {
                return e1.date == e2.date ? 0 : e1.date < e2.date ? 1 : -1;
            }
        });
        return entries;
    }

    /**
     * Retrieves all generated expenses and income's for the given time period.
     *
     * @param fromTime start date
     * @param toTime end date
     * @param xType either Entry.TYPE_EXPENSE or Entry.TYPE_INCOME
     * @return
     * @throws NoRecordsFoundException
     */
    public List<Model> findGeneratedEntriesForPeriod(long fromTime, long toTime, int xType) throws NoRecordsFoundException
    {
        // The range is half-open, from fromTime inclusive to toTime exclusive; entries on the same
        // date are ordered newest-created first.
        return this.findAll("deleted = 0 AND type = "+xType+" AND date >= ? AND date < ?", new String[] {String.valueOf(fromTime), String.valueOf(toTime)}, null, null, "date DESC, date_created DESC", null);
    }

    /**
     * Sets all parent's contents plus others
     *
     * @return
     */
    @Override
    protected ContentValues onSave()
    {
        // Adds the entry columns to the base values; type comes from getType, so the subclass
        // alone decides whether a row is stored as expense or income.
        ContentValues values = super.onSave();

        values.put("rel_account_id", rel_account_id);
        values.put("amount", amount.longValue());
        // currency starts as null and must be set before saving, since its code is read here.
        values.put("currency", currency.code);
        values.put("exchange_rate", exchange_rate.longValue());
        values.put("description", description);
        values.put("date", date);
        values.put("type", this.getType());
        values.put("repeat", repeat);
        values.put("iteration", iteration);

        return values;
    }


    /**
     * Validates the expense.
     *
     * @throws ValidationException
     */
    @Override
    public void validate() throws ValidationException
    {
        // Errors from an earlier run are cleared first so they do not survive into this check.
        clearErrors();
        checkValidity();
    }

    public boolean isRepeat()
    {
        if (repeat > 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getFormattedExpendableListAmount(Context context, Integer sign)
    {
        return CurrencyFormat.format(getDisplayAmount(), currency, false, sign);
    }

    public abstract int getType();

    public int getAllExpensesCount()
    {
        return this.getCount("type = "+this.getType()+" AND deleted = 0", null, null, null, null, null);
    }

    public Repeat getRepeat() throws NoRecordsFoundException
    {
        Repeat _rp = (Repeat) Repeat.getInstance(getContext()).findById(this.repeat);

        return _rp;
    }

    public int getRepeatTypeInt() throws NoRecordsFoundException
    {
        // Returns the Repeat row's repeat code, not the id stored in this entry.
        Repeat _rp = (Repeat) Repeat.getInstance(getContext()).findById(this.repeat);

        return _rp.repeat;
    }


    /**
     * Maps repeat codes 0 to 6 to short strings and any other code to its number as text. Any
     * exception, including a failed lookup for the repeat id, leaves the result as an empty
     * string.
     */
    public String getRepeateTypeCharID()
    {
        String strRepeat = "";
        try {
            switch(getRepeat().repeat)
            {
                case 0:
                    strRepeat = "d";
                    break;
                case 1:
                    strRepeat = "w";
                    break;
                case 2:
                    strRepeat = "bw";
                    break;
                case 3:
                    strRepeat = "m";
                    break;
                case 4:
                    strRepeat = "y";
                    break;
                case 5:
                    strRepeat = "wd";
                    break;
                case 6:
                    strRepeat = "we";
                    break;
                default:
                    strRepeat = String.valueOf(getRepeat().repeat);
            }
        } catch(Exception e)
        {

        }

        return strRepeat;
    }


    /**
     * Checks if entry is in main (default) currency.
     *
     * @return
     */
    public boolean isNotInMainCurrency()
    {
        // compareTo ignores scale, so 100 and 100.0 count as equal rates.
        return (exchange_rate.compareTo(Currency.MULTIPLIER) != 0 ? true : false);
    }

    /**
     * Rounds the entry's trueamount (divided with exchange rate).
     *
     * @return
     */
    public BigDecimal getRoundedTrueAmount()
    {
        // Converts to the main currency and then to units: amount 2500 at a rate of 2*MULTIPLIER
        // gives 2500*M/(2M)=1250, then 12.50. Precision and rounding come from NumberFormat at
        // both divisions.
        return amount.multiply(Currency.MULTIPLIER).divide(exchange_rate, NumberFormat.roundingPrecision, NumberFormat.roundingMode).divide(new BigDecimal(100), NumberFormat.roundingPrecision, NumberFormat.roundingMode);
    }

    /**
     * Function to get total value of entries of this type for a given period of time.
     *
     * @param fromTime
     * @param toTime
     * @param context
     * @param filter
     * @return
     */
    public BigDecimal totalForPeriod(long fromTime, long toTime, Context context, String filter)
    {
        // A value of -1 for either bound leaves that side open, and both at -1 sums the whole
        // history. The type is always the first argument, and the dates are added in the order
        // their placeholders appear in the clause. The result is in main-currency hundredths and
        // not divided by 100; it is ZERO when no row is found.
        String query = "";
        String inQuery = "";
        String clause = "";
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(this.getType()));

        if (-1 == fromTime) {
            if (-1 != toTime) {
                clause = " AND e.date < ?";
                args.add(String.valueOf(toTime));
            }
        } else if (-1 == toTime) {
            clause = " AND e.date >= ?";
            args.add(String.valueOf(fromTime));
        } else {
            clause = " AND e.date >= ? AND e.date < ?";
            args.add(String.valueOf(fromTime));
            args.add(String.valueOf(toTime));
        }
        
        // The filter is passed inside the clause, so getQueryForPeriod gets an empty filter
        // argument.
        clause += Entry.getFilterCondition(filter);

        inQuery = getQueryForPeriod(clause, "");
        query = getSumQuery(inQuery, false);
        
        BigDecimal total = BigDecimal.ZERO;
        try {
            PlainModel result = (PlainModel) findOneWithQuery(query, args.toArray(new String[args.size()]), new PlainModel(new PlainModel.PlainModelPopulator() {
                
                @Override
                public void populate(Cursor cursor, ContentValues values) {
                    // Column 1 is the rounded sum; column 0 is a date.
                    values.put("sum", cursor.getString(1));
                }
            }));
            
            total = new BigDecimal(result.getString("sum"));
        } catch (NoRecordsFoundException e) {
        }

        return total;
    }


    public List<Tag> getTags()
    {
        // The tag subclass follows the entry type, so tags are looked up among the matching kind.
        Tag tag = Tag.createTag(this.getType(), getContext());

        return tag.getByModel(this);
    }


    public String getTagString()
    {
        return Tag.getTagString(getTags());
    }


    /**
     * Gets the amount to be displayed
     *
     * @return
     */
    public BigDecimal getDisplayAmount()
    {
        return this.amount.divide(new BigDecimal("100"), NumberFormat.roundingPrecision, NumberFormat.roundingMode);
    }


    /**
     * Gets the formatted amount.
     *
     * @param context
     * @return
     */
    public String getFormattedAmount(Context context)
    {
        return CurrencyFormat.format(getDisplayAmount(), currency);
    }
    
    /**
     * In-memory match on the same fields as getFilterCondition: description, tag names, currency
     * code and symbol, and amount. The fields are lowercased but the filter is not, so a filter
     * with capitals matches none of the text fields. The amount is compared as raw hundredths, so
     * amount 1250 matches the number 25. An empty filter matches everything.
     */
    public static boolean matchesFilter(Entry entry, List<Tag> tags, String filter) {
        boolean match = true;
        if (!filter.equals("")) {
            boolean tagMatch = false;
            for (Tag tag : tags) {
                if (tag.name.toLowerCase().contains(filter)) {
                    tagMatch = true;
                    break;
                }
            }
            
            boolean amountMatch = false;
            String number = Util.extractNumber(filter);
            if (!TextUtils.isEmpty(number)) {
                amountMatch = String.valueOf(entry.amount).contains(number);
            }
            
            match = entry.description.toLowerCase().contains(filter) || tagMatch || entry.currency.code.toLowerCase().contains(filter)
                    || entry.currency.symbol.toLowerCase().contains(filter) || amountMatch;
        }
        return match;
        
    }

    @Override
    public String toString()
    {

        StringBuilder builder = new StringBuilder();

        builder.append("Entry");
        builder.append("\n\tid:             ").append(id);
        builder.append("\n\tuuid:           ").append(uuid);
        builder.append("\n\trel_account_id: ").append(rel_account_id);
        builder.append("\n\tamount:         ").append(amount);
        builder.append("\n\tcurrency:       ").append(currency);
        builder.append("\n\texchange_rate:  ").append(exchange_rate);
        builder.append("\n\tdescription:    ").append(description);
        builder.append("\n\tdate:           ").append(date);
        // The date fields are printed twice, raw and then formatted by SimpleDate.
        builder.append("\n\tdate:           ").append(new SimpleDate(date, true).toString());
        builder.append("\n\tdate_created:   ").append(date_created);
        builder.append("\n\tdate_created:   ").append(new SimpleDate(date_created, true).toString());
        builder.append("\n\tdate_modified:  ").append(date_modified);
        builder.append("\n\tdate_modified:  ").append(new SimpleDate(date_modified, true).toString());
        builder.append("\n\tdeleted:        ").append(deleted);
        builder.append("\n\tsynced:         ").append(synced);
        builder.append("\n\ttype:           ").append(this.getType());
        builder.append("\n\trepeat:         ").append(repeat);
        builder.append("\n\titeration:      ").append(iteration);

        return builder.toString();
    }


    /**
     * Any type other than the two TYPE constants throws a RuntimeException.
     */
    public static Entry createEntry(int xType, Context context){
        Entry tag = null;

    	switch (xType)
    	{
	    	case Entry.TYPE_EXPENSE:
	            tag = new Expense(context);
	    	break;
	
	    	case Entry.TYPE_INCOME:
	            tag = new Income(context);
	    	break;
	
	    	default:
	            throw new RuntimeException("Invalid entry type provided.");
    	}

    	return tag;
        
    }
    
    /**
     * Populates the expense from a cursor.
     *
     * @param cursor
     */
    @Override
    public void populate(Cursor cursor)
    {
        // Columns are read by fixed index: 0 id, 1 uuid, 2 account, 3 amount, 4 currency code, 5
        // rate, 6 description, 7 date, 8 to 11 created, modified, synced and deleted, and 13 and
        // 14 repeat and iteration. Index 12 is not read.
        this.id = cursor.getInt(0);
        this.rel_account_id = cursor.getInt(2);
        this.amount = new BigDecimal(cursor.getLong(3));
        this.exchange_rate = new BigDecimal(cursor.getLong(5));
        this.description = cursor.getString(6);
        this.date = cursor.getInt(7);
        this.repeat = cursor.getInt(13);
        this.iteration = cursor.getInt(14);

        // other fields
        this.currency = Currency.getInstance(context).find(cursor.getString(4)); // currency by code

        // parent fields
        this.uuid = cursor.getString(1);
        this.synced = cursor.getInt(10);
        this.date_created = cursor.getInt(8);
        this.date_modified = cursor.getInt(9);
        this.deleted = cursor.getInt(11);
    }
}
