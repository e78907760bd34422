package com.garlalio.android.expensoor.v1.model;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.table.SyncTable;
import com.garlalio.android.expensoor.v1.model.table.TagTable;

/**
 * A tag of type 1, matching Entry.TYPE_INCOME. It shares TagTable with expense tags.
 */
public class IncomeTag extends Tag
{
    // tag type: income
    public int type = 1;

    /**
     * Constructor sets defaults
     *
     * @param context
     */
    public IncomeTag(Context context)
    {
        super(context);
    }

    /**
     * Returns an instance of this class
     *
     * @param context
     * @return
     */
    public static IncomeTag getInstance(Context context) {
        return (IncomeTag) getInstance(IncomeTag.class, context);
    }

    @Override
    public int getType()
    {
        // Must stay equal to Entry.TYPE_INCOME so income tags line up with income entries.
        return 1;
    }

    @Override
    protected SyncTable getTable()
    {
        return TagTable.get();
    }
}
