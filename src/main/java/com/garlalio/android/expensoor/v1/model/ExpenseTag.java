package com.garlalio.android.expensoor.v1.model;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.table.SyncTable;
import com.garlalio.android.expensoor.v1.model.table.TagTable;

/**
 * A tag of type 0, matching Entry.TYPE_EXPENSE. Expense and income tags share TagTable.
 */
public class ExpenseTag extends Tag
{
    // tag type: expense
    public int type = 0;

    /**
     * Constructor sets defaults
     *
     * @param context
     */
    public ExpenseTag(Context context)
    {
        super(context);
    }

    /**
     * Returns an instance of this class
     *
     * @param context
     * @return
     */
    public static ExpenseTag getInstance(Context context) {
        return (ExpenseTag) getInstance(ExpenseTag.class, context);
    }

    @Override
    public int getType()
    {
        // Must stay equal to Entry.TYPE_EXPENSE so expense tags line up with expense entries.
        return 0;
    }

    @Override
    protected SyncTable getTable()
    {
        return TagTable.get();
    }
}
