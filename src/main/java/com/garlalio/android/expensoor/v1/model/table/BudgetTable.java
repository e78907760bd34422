/*
 * Describes the budget table for the database layer as a SyncTable, pairing column names with CI_
 * position constants and giving out one lazily created instance. Its own SYNCED constant,
 * "synced", hides the inherited one, so both COLUMNS and getSyncFieldName use "synced" rather than
 * the "sync" column the other sync tables use.
 */
package com.garlalio.android.expensoor.v1.model.table;

public class BudgetTable extends SyncTable {
    public static final String TABLE_NAME = "budget";

    public static final String REL_ACCOUNT_ID = "rel_account_id";
    public static final String NAME = "name";
    /**
     * The stored column name is "bamount", not "amount".
     */
    public static final String AMOUNT = "bamount";
    public static final String AMOUNT_LIMIT = "amount_limit";
    public static final String START_DATE = "start_date";
    public static final String NEXT_DATE = "next_date";
    public static final String TAGS = "tags";
    public static final String STATUS = "status";
    public static final String SYNCED = "synced";
    public static final String TYPE = "type";
    public static final String HAS_ROLLOVER = "has_rollover";
    public static final String ROLLOVER = "rollover";
    public static final String REL_ROLLOVER_PARENT_ID = "rel_rollover_parent_id";
    public static final String REL_PARENT_ID = "rel_parent_id";

    /**
     * Positions in COLUMNS. CI_AMOUNT_LIMIT is 5 and CI_AMOUNT is 6 because AMOUNT_LIMIT comes
     * before AMOUNT in the array.
     */
    public static final int CI_ID = 0;
    public static final int CI_UUID = 1;
    public static final int CI_REL_ACCOUNT_ID = 2;
    public static final int CI_REL_PARENT_ID = 3;
    public static final int CI_NAME = 4;
    public static final int CI_AMOUNT_LIMIT = 5;
    public static final int CI_AMOUNT = 6;
    public static final int CI_START_DATE = 7;
    public static final int CI_NEXT_DATE = 8;
    public static final int CI_DATE_CREATED = 9;
    public static final int CI_DATE_MODIFIED = 10;
    public static final int CI_TAGS = 11;
    public static final int CI_STATUS = 12;
    public static final int CI_DELETED = 13;
    public static final int CI_SYNCED = 14;
    public static final int CI_TYPE = 15;
    public static final int CI_HAS_ROLLOVER = 16;
    public static final int CI_ROLLOVER = 17;
    public static final int CI_REL_ROLLOVER_PARENT_ID = 18;


    /**
     * Nineteen names at indexes 0 to 18. UUID, DATE_CREATED, DATE_MODIFIED and DELETED come from
     * SyncTable, while SYNCED resolves to this class's "synced". The trailing comma adds no
     * element.
     */
    public static final String[] COLUMNS = {
         ID, UUID, REL_ACCOUNT_ID, REL_PARENT_ID, NAME,  AMOUNT_LIMIT, AMOUNT,
            START_DATE, NEXT_DATE, DATE_CREATED, DATE_MODIFIED, TAGS, STATUS, DELETED, SYNCED,TYPE ,HAS_ROLLOVER, ROLLOVER, REL_ROLLOVER_PARENT_ID,
    };

    private static BudgetTable instance;

    /**
     * Private, so instances come only from get().
     */
    private BudgetTable() {
        super();
    }

    public static BudgetTable get() {
        if (instance == null) {
            instance = new BudgetTable();
        }
        return instance;
    }


    /**
     * Returns this class's "synced", overriding SyncTable's default of "sync".
     */
    @Override
    public String getSyncFieldName() {
        return SYNCED;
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
