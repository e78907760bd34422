/*
 * Holds the column layout of the repeat table, a SyncTable whose rows carry start, end and next
 * dates and an end-after value besides the amount, currency and description fields. Name
 * constants, CI_ indexes and COLUMNS must agree position by position, and get() supplies one
 * shared instance.
 */
package com.garlalio.android.expensoor.v1.model.table;

public class RepeatTable extends SyncTable {
    public static final String TABLE_NAME = "repeat";

    public static final String REL_ACCOUNT_ID = "rel_account_id";
    public static final String AMOUNT = "amount";
    public static final String CURRENCY = "currency";
    public static final String EXCHANGE_RATE = "exchange_rate";
    public static final String DESCRIPTION = "description";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String NEXT_DATE = "next_date";
    public static final String TYPE = "type";
    public static final String REPEAT = "repeat";
    public static final String ITERATION = "iteration";
    public static final String END_AFTER = "end_after";

    public static final int CI_ID = 0;
    public static final int CI_UUID = 1;
    public static final int CI_REL_ACCOUNT_ID = 2;
    public static final int CI_AMOUNT = 3;
    public static final int CI_CURRENCY = 4;
    public static final int CI_EXCHANGE_RATE = 5;
    public static final int CI_DESCRIPTION = 6;
    /**
     * Here the created and modified dates sit at 7 and 8, before START_DATE, END_DATE and
     * NEXT_DATE at 9 to 11, unlike the expense layout.
     */
    public static final int CI_DATE_CREATED = 7;
    public static final int CI_DATE_MODIFIED = 8;
    public static final int CI_START_DATE = 9;
    public static final int CI_END_DATE = 10;
    public static final int CI_NEXT_DATE = 11;
    /**
     * Position of the inherited SYNCED column, "sync".
     */
    public static final int CI_SYNC = 12;
    public static final int CI_DELETED = 13;
    public static final int CI_TYPE = 14;
    public static final int CI_REPEAT = 15;
    public static final int CI_ITERATION = 16;

    public static final int CI_END_AFTER = 17;


    /**
     * Eighteen names at indexes 0 to 17. END_AFTER is last, matching CI_END_AFTER = 17, so a new
     * column added here takes index 18.
     */
    public static final String[] COLUMNS = {
         ID, UUID, REL_ACCOUNT_ID, AMOUNT, CURRENCY, EXCHANGE_RATE, DESCRIPTION,
            DATE_CREATED, DATE_MODIFIED, START_DATE, END_DATE, NEXT_DATE, SYNCED, DELETED,
            TYPE, REPEAT, ITERATION, END_AFTER
    };

    private static RepeatTable instance;


    private RepeatTable() {
        super();
    }

    /**
     * Creates the instance on the first call and reuses it afterwards.
     */
    public static RepeatTable get(){
        if(instance == null){
            instance = new RepeatTable();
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
