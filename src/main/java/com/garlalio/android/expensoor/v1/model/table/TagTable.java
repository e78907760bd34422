/*
 * Describes the tag table as a SyncTable with name, count, type, normalized name and entry-count
 * columns. It maps each one to its CI_ position in COLUMNS and shares one instance through get().
 */
package com.garlalio.android.expensoor.v1.model.table;

public class TagTable extends SyncTable {
    public static final String TABLE_NAME = "tag";

    public static final String REL_ACCOUNT_ID = "rel_account_id";
    public static final String NAME = "name";
    public static final String COUNT = "count";
    public static final String TYPE = "type";
    public static final String NORMALIZED_NAME = "normalized_name";
    public static final String COUNT_ENTRIES = "count_entries";

    public static final int CI_ID = 0;
    public static final int CI_UUID = 1;
    public static final int CI_REL_ACCOUNT_ID = 2;
    public static final int CI_NAME = 3;
    public static final int CI_COUNT = 4;
    /**
     * Index of the inherited SYNCED column, "sync", which sits between COUNT and DATE_CREATED
     * here.
     */
    public static final int CI_SYNC = 5;
    public static final int CI_DATE_CREATED = 6;
    public static final int CI_DATE_MODIFIED = 7;
    public static final int CI_DELETED = 8;
    public static final int CI_TYPE = 9;
    public static final int CI_NORMALIZED_NAME = 10;
    public static final int CI_COUNT_ENTRIES = 11;


    /**
     * Twelve names at indexes 0 to 11, in the same order as the CI_ constants.
     */
    public static final String[] COLUMNS = {
            ID, UUID, REL_ACCOUNT_ID, NAME, COUNT, SYNCED, DATE_CREATED, DATE_MODIFIED,
            DELETED, TYPE, NORMALIZED_NAME, COUNT_ENTRIES
    };

    private static TagTable instance;


    /**
     * Creates the instance on the first call; afterwards the same object is returned.
     */
    public static TagTable get() {
        if (instance == null) {
            instance = new TagTable();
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
}
