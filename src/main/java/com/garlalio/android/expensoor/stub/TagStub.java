/*
 * Summarises one tag over a time span: its uuid, display name, amount total and a lazily built
 * list of expenses. An instance made with only a time span acts as a template. Its loadStubs reads
 * the tag list cursor and creates one stub per row, passing its own span along.
 */
package com.garlalio.android.expensoor.stub;

import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.model.Expense;
import com.garlalio.android.expensoor.model.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagStub
{
    private String tag_uuid;
    private String tag_name;

    private float  amount_sum = 0;

    private long   timespan_from;
    private long   timespan_to;

    private List<Expense> expenses = new ArrayList<Expense>();

    public TagStub(long from, long to)
    {
        this.timespan_from = from;
        this.timespan_to = to;
    }

    public TagStub(String tag_uuid, String tag_name, int amount_sum, long from, long to)
    {
        this.tag_uuid = tag_uuid;
        this.tag_name = tag_name;
        // The stored integer is in hundredths, so 1234 becomes 12.34.
        this.amount_sum = (float) amount_sum / 100;

        this.timespan_from = from;
        this.timespan_to = to;
    }

    public boolean populate(Context ctx)
    {
        boolean res = false;

        // Only a stub with a non-empty uuid gets entries. Each call appends three new Expense
        // objects built from the context, so repeated calls grow the list.
        if (this.tag_uuid != null && !this.tag_uuid.equals("")) {
            for (int i = 0; i < 3; i++) {
                this.expenses.add(new Expense(ctx));
            }

            res = true;
        }

        return res;
    }

    public boolean isPopulated()
    {
        return (this.expenses != null && this.expenses.size() > 0);
    }

    public void clear()
    {
        this.expenses.clear();
    }

    /**
     * List Populator Methods
     */
    public List<TagStub> loadStubs(Context ctx)
    {
        List<TagStub> stip = new ArrayList<TagStub>();

        Tag tag = new Tag(ctx);

        Cursor c = tag.findForList();

        if (c != null) {

            if (c.moveToFirst()) {

                do {

                    // Columns are read by position: 0 is the uuid, 1 the name, 2 the amount in
                    // hundredths.
                    stip.add(new TagStub(c.getString(0), c.getString(1), c.getInt(2), this.timespan_from,
                            this.timespan_to));
                } while (c.moveToNext());
            }

            c.close();
        }

        return stip;
    }

    public String getName()
    {
        return this.tag_name;
    }

    public float getSum()
    {
        return this.amount_sum;
    }

    public List<Expense> getExpenses(Context ctx)
    {
        // Populates on first access only. The same list instance is returned, so callers see later
        // changes, and clear() makes the next call populate again.
        if (this.expenses.isEmpty()) {
            this.populate(ctx);
        }

        return this.expenses;
    }
}
