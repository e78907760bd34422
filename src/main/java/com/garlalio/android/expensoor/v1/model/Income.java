/*
 * Income is the Entry subtype whose getType returns TYPE_INCOME. It uses the same ExpenseTable as
 * expenses, so only the type column written by onSave separates the two. getInstance obtains
 * instances through the shared base factory.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.table.ExpenseTable;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;

public class Income extends Entry
{
    protected final String LOG_TAG = "model.Income";

    /**
     * Returns an instance of this class
     *
     * @param context
     * @return
     */
    public static Income getInstance(Context context) {
        return (Income) getInstance(Income.class, context);
    }

    /**
     * Constructor sets defaults
     *
     * @param context
     */
    public Income(Context context)
    {
        super(context);
    }


    @Override
    public int getType()
    {
        // Written into the type column on save and used by type-scoped queries.
        return TYPE_INCOME;
    }

    @Override
    protected SyncTable getTable()
    {
        return ExpenseTable.get();
    }

}
