/*
 * Declares the currency table's name, its six columns and their CI_ positions, and gives out one
 * lazily created instance through get(). It extends Table directly, so it has no sync bookkeeping
 * columns.
 */
package com.garlalio.android.expensoor.v1.model.table;

public class CurrencyTable extends Table {

    public static final String TABLE_NAME = "currency";

    public static final String CODE = "code";
    public static final String NAME = "name";
    public static final String RATE = "rate";
    public static final String SYMBOL = "symbol";
    /**
     * The PRECISION constant maps to the column named "position", at index 5.
     */
    public static final String PRECISION = "position";

    public static final String[] COLUMNS = {
            ID, CODE, NAME, SYMBOL, RATE, PRECISION
    };

    public static final int CI_ID = 0;
    public static final int CI_CODE = 1;
    public static final int CI_NAME = 2;
    public static final int CI_SYMBOL = 3;
    public static final int CI_RATE = 4;
    public static final int CI_PRECISION = 5;

    /**
     * Package-private rather than private, so other classes in this package can read or assign it
     * directly.
     */
    static CurrencyTable instance;

    public static CurrencyTable get() {
        if (instance == null) {
            instance = new CurrencyTable();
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
