/*
 * Link table joining tags to budgets. Rows hold an id, a budget id, a tag id and a date, read
 * through TagToModelTable's shared CI_ indexes.
 */
package com.garlalio.android.expensoor.v1.model.table;

public class TagToBudgetTable extends TagToModelTable {
    public static final String TABLE_NAME = "tag_to_budget";


    public static final String REL_BUDGET_ID = "rel_budget_id";

    public static final String[] COLUMNS = {
            ID, REL_BUDGET_ID, REL_TAG_ID, DATE
    };

    private static TagToBudgetTable instance;


    public static TagToBudgetTable get() {
        if (instance == null) {
            instance = new TagToBudgetTable();
        }
        return instance;
    }

    @Override
    public String getName() {
        return TABLE_NAME;
    }

    @Override
    public String[] getColumns() {
        return COLUMNS;
    }

    /**
     * The budget reference column sits at index 1, the position CI_REL_PARENT_ID reads.
     */
    @Override
    public String getRelModelFieldName() {
        return TagToBudgetTable.REL_BUDGET_ID;
    }
}
