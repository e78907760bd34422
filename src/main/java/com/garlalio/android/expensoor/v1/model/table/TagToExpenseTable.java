/*
 * Link table joining tags to expenses. Rows hold an id, an expense id, a tag id and a date, read
 * through TagToModelTable's shared CI_ indexes.
 */
package com.garlalio.android.expensoor.v1.model.table;

public class TagToExpenseTable extends TagToModelTable {
    public static final String TABLE_NAME = "tag_to_expense";


    public static final String REL_EXPENSE_ID = "rel_expense_id";

    public static final String[] COLUMNS = {
            ID, REL_EXPENSE_ID, REL_TAG_ID, DATE
    };

    private static TagToExpenseTable instance;


    public static TagToExpenseTable get() {
        if (instance == null) {
            instance = new TagToExpenseTable();
        }
        return instance;
    }

    @Override
    public String getName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumns() { return COLUMNS; }

    /**
     * The expense reference column sits at index 1, the position CI_REL_PARENT_ID reads.
     */
    @Override
    public String getRelModelFieldName() {
        return TagToExpenseTable.REL_EXPENSE_ID;
    }
}
