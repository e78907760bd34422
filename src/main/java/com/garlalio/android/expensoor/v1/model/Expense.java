package com.garlalio.android.expensoor.v1.model;

import android.content.Context;

import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.table.ExpenseTable;
import com.garlalio.android.expensoor.v1.model.table.SyncTable;

import java.util.List;

/**
 * An entry of type TYPE_EXPENSE. It shares ExpenseTable with Income, so queries must filter on
 * type to keep the two apart.
 */
public class Expense extends Entry
{
    /**
     * Returns an instance of this class
     *
     * @param context
     * @return
     */
    public static Expense getInstance(Context context) {
        return (Expense) getInstance(Expense.class, context);
    }

    /**
     * Constructor sets defaults
     *
     * @param context
     */
    public Expense(Context context)
    {
        super(context);
    }


    @Override
    public int getType()
    {
        return TYPE_EXPENSE;
    }

    @Override
    protected SyncTable getTable()
    {
        return ExpenseTable.get();
    }

    /**
     * Retrieves expenses that are connected to a tag.
     *
     * @param tag
     * @return
     * @throws NoRecordsFoundException
     */
    public List<Expense> getExpenses(Tag tag) throws NoRecordsFoundException
    {
        // Because deleted = 0 sits in the WHERE clause, link rows with no matching expense are
        // dropped, since their deleted value is NULL.
        String query = "SELECT expense.* FROM tag_to_expense LEFT JOIN expense ON rel_expense_id = expense.id WHERE rel_tag_id = ? AND deleted = 0";

        return castList(findAllWithQuery(query, new String[] { Integer.toString(tag.id) }), Expense.class);
    }
}
