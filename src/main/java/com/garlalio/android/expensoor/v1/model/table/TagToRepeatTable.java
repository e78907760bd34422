/*
 * Link table joining tags to repeat rows. Rows hold an id, a repeat id, a tag id and a date, read
 * through TagToModelTable's shared CI_ indexes.
 */
package com.garlalio.android.expensoor.v1.model.table;

public class TagToRepeatTable extends TagToModelTable {
    public static final String TABLE_NAME = "tag_to_repeat";


    public static final String REL_REPEAT_ID = "rel_repeat_id";

    public static final String[] COLUMNS = {
            ID, REL_REPEAT_ID, REL_TAG_ID, DATE
    };

    private static TagToRepeatTable instance;


    public static TagToRepeatTable get() {
        if (instance == null) {
            instance = new TagToRepeatTable();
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
     * The repeat reference column sits at index 1, the position CI_REL_PARENT_ID reads.
     */
    @Override
    public String getRelModelFieldName() {
        return TagToRepeatTable.REL_REPEAT_ID;
    }
}
