/*
 * Maps rows of the tag_to_expense table onto objects and back, where each row links one expense id
 * to one tag id. Reads go through the inherited cursor query in findAll, which builds one object
 * per row. Writes fill the shared ContentValues from the public fields and pass it to the
 * inherited insert, updateRow and delete helpers. addForExpense replaces an expense's whole tag
 * set by deleting, then inserting through this same instance.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.garlalio.android.expensoor.db.SqlModel;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.table.TagToExpenseTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Entity Holding information about expense tags
 */
public class TagToExpense extends SqlModel
{
    private static final String                                     LOG_TAG                     = "model.TagToExpense";

    /**
     * DB Fields
     */
    public int               id                   = 0;
    public int               rel_expense_id       = 0;
    public int               rel_tag_id           = 0;


    /**
     * Scratch buffer reused by insert and update; each clears it first, so values from an earlier
     * call never leak into the next write.
     */
    private ContentValues                                           cv                          = new ContentValues();

    /**
     * Constructors
     * @param context
     */
    public TagToExpense(Context context)
    {
        super(context);
    }
    
    /**
     * Reads columns by position, so it relies on the cursor projecting id, rel_expense_id and
     * rel_tag_id in that order, as getColumns supplies for findAll. The cursor must already sit on
     * a row; it is not moved here.
     */
    public TagToExpense(Context context, Cursor c)
    {
        super(context);

        this.id = c.getInt(0);
        this.rel_expense_id = c.getInt(1);
        this.rel_tag_id = c.getInt(2);
        
    }
    
    @Override
    public String toString()
    {
        return "TagToExpense\n\tid:         " + this.id
            + "\n\trel_expense_id: " + this.rel_expense_id + "\n\trel_tag_id: " + this.rel_tag_id;
    }

    /* DB Methods */
    
    public List<TagToExpense> findAll(String whereClause, String whereArgs[],
            String groupBy, String having, String orderBy, String limit)
            throws NoRecordsFoundException
        {
            // Each row of the cursor becomes a new object sharing this instance's context; an
            // empty result gives an empty list rather than null.
            Cursor c = findAll(getTableName(), getColumns(), whereClause, whereArgs, groupBy, having, orderBy, limit);
            List<TagToExpense> setlist = new ArrayList<TagToExpense>();
            
            if (c.moveToFirst()) {
                do {
                    setlist.add(new TagToExpense(getContext(), c));
                } while (c.moveToNext());
            }
            
            if (c != null)
            {
                c.close();
            }
            
            return setlist;
        }

    public List<TagToExpense> findByExpenseId(int expense_id) throws NoRecordsFoundException
    {
        // The id is bound as a string argument to the placeholder, not concatenated into the SQL
        // text.
        return findAll("rel_expense_id = ?", new String[] {Integer.toString(expense_id)}, null, null, null, null);
    }
    
    public List<TagToExpense> findByTagId(int tag_id) throws NoRecordsFoundException
    {
        return findAll("rel_tag_id = ?", new String[] {Integer.toString(tag_id)}, null, null, null, null);
    }
    
    @Override
    public String getTableName()
    {
        return "tag_to_expense";
    }

    @Override
    public String[] getColumns()
    {
        return TagToExpenseTable.COLUMNS;
    }

    @Override
    public JSONObject toJSONObject(Context context)
    {
        return null;
    }

    @Override
    public boolean updateFromJSONObject(JSONObject jsonSet)
    {
        return false;
    }

    /**
     * Insert the values as a new row
     */
    @Override
    public boolean insert()
    {
        boolean res = false;
        if (this.validate()) {
            this.cv.clear();

            this.cv.put("rel_expense_id", this.rel_expense_id);
            this.cv.put("rel_tag_id", this.rel_tag_id);

            // The inherited insert returns the new row id as a long, narrowed to int here; -1
            // marks failure, which is what the check below tests.
            this.id = (int) this.insert(getTableName(), this.cv);

            this.cv.clear();

            if (this.id != -1) {
                res = true;
            }

        }
        return res;
    }

    /**
     * Update DB record based on data from 'this' object
     */
    @Override
    public boolean update()
    {
        boolean res = false;
        if (this.validate()) {
            this.cv.clear();
            this.cv.put("rel_expense_id", this.rel_expense_id);
            this.cv.put("rel_tag_id", this.rel_tag_id);

            // Matches on the id column with this object's id, so id must already be set, for
            // example by insert or by loading from a cursor.
            res = this.updateRow(getTableName(), this.cv, "id", this.id);
        }
        return res;
    }


    @Override
    public boolean delete()
    {
        // Only a result of -1 from the inherited delete counts as failure.
        return -1 != this.delete(getTableName(), "id = ?", new String[] {Integer.toString(this.id)});
    }
    
    /**
     * Validate the data inside 'this' object 
     */
    @Override
    public boolean validate()
    {
        boolean res = true;

        return res;
    }

    /**
     * Replaces the tags of one expense. It first removes every link row for expense_id, then
     * inserts one row per tag through this instance, overwriting rel_expense_id, rel_tag_id and id
     * each time. Returns true only when the delete did not return -1 and every insert succeeded,
     * so an empty tag list yields true with all links removed. Insertion stops at the first
     * failure and leaves rows already added in place. After success, id holds the last inserted
     * row's id.
     */
    public boolean addForExpense(int expense_id, List<Tag> tags)
    {
        boolean res = false;

        if (-1 != this.delete(getTableName(), "rel_expense_id = ?", new String[] {Integer.toString(expense_id)})) {
            boolean inserted = true;

            for (Tag tag : tags) {
                
                this.rel_expense_id = expense_id;
                this.rel_tag_id = tag.id;
                
                inserted = insert();
                
                if (!inserted) {
                    res = false;
                    break;
                }
            }
            
            if (inserted) {
                res = true;
            }
        }
        
        return res;
    }
}
