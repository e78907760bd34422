/*
 * Defines the expense table's layout as a SyncTable: name constants, CI_ indexes into COLUMNS, and
 * one instance returned by get(). It inherits getSyncFieldName, so its sync flag column is
 * SyncTable's "sync", which appears in COLUMNS through the inherited SYNCED constant at position
 * 10.
 */
package com.garlalio.android.expensoor.v1.model.table;

public class ExpenseTable extends SyncTable {
    public static final String TABLE_NAME = "expense";

    public static final String REL_ACCOUNT_ID = "rel_account_id";
    public static final String AMOUNT = "amount";
    public static final String CURRENCY = "currency";
    public static final String EXCHANGE_RATE = "exchange_rate";
    public static final String DESCRIPTION = "description";
    public static final String DATE = "date";
    public static final String TYPE = "type";
    public static final String REPEAT = "repeat";
    public static final String ITERATION = "iteration";

    public static final int CI_ID = 0;
    public static final int CI_UUID = 1;
    public static final int CI_REL_ACCOUNT_ID = 2;
    public static final int CI_AMOUNT = 3;
    public static final int CI_CURRENCY = 4;
    public static final int CI_EXCHANGE_RATE = 5;
    public static final int CI_DESCRIPTION = 6;
    public static final int CI_DATE = 7;
    public static final int CI_DATE_CREATED = 8;
    public static final int CI_DATE_MODIFIED = 9;
    /**
     * Indexes the SYNCED column ("sync"), despite the shorter CI_ name.
     */
    public static final int CI_SYNC = 10;
    public static final int CI_DELETED = 11;
    public static final int CI_TYPE = 12;
    public static final int CI_REPEAT = 13;
    public static final int CI_ITERATION = 14;


    /**
     * Fifteen names at indexes 0 to 14; each position must match the CI_ constant of the same
     * column.
     */
    public static final String[] COLUMNS = {
         ID, UUID, REL_ACCOUNT_ID, AMOUNT, CURRENCY, EXCHANGE_RATE, DESCRIPTION,
            DATE, DATE_CREATED, DATE_MODIFIED, SYNCED, DELETED, TYPE, REPEAT, ITERATION
    };

    private static ExpenseTable instance;


    /**
     * Private, so get() is the only way to obtain an instance.
     */
    private ExpenseTable() {
        super();
    }

    /**
     * Builds the instance on the first call; later calls return the same object.
     */
    public static ExpenseTable get(){
        if(instance == null){
            instance = new ExpenseTable();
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
