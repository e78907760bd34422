/*
 * Shared base for the tag link tables. Each subclass puts its own model-reference column at index
 * 1, so CI_REL_PARENT_ID and getRelModelFieldName both address that column.
 */
package com.garlalio.android.expensoor.v1.model.table;

public abstract class TagToModelTable extends Table {

    public static final String REL_TAG_ID = "rel_tag_id";

    public static final String DATE = "date";

    public static final int CI_ID = 0;
    public static final int CI_REL_PARENT_ID = 1;
    public static final int CI_REL_TAG_ID = 2;
    public static final int CI_DATE = 3;

    public abstract String getRelModelFieldName();
}
