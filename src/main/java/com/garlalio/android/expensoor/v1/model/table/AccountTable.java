/*
 * Names the account table and its columns for the database layer, and gives out one shared
 * instance through get(). COLUMNS lists the column names in projection order, and each CI_
 * constant is that column's position in the array, so a cursor read with COLUMNS can be indexed by
 * CI_ values. It extends Table directly, so it has no uuid, sync or deleted columns.
 */
package com.garlalio.android.expensoor.v1.model.table;

public class AccountTable extends Table {
    public static final String TABLE_NAME = "account";

    public static final String ACTIVE = "active";
    public static final String TOKEN = "token";
    public static final String TOKEN_SECRET = "token_secret";
    public static final String CURRENCY_DEFAULT = "currency_default";
    public static final String CURRENCY_ACTIVE = "currency_active";
    public static final String CURRENCY_RATE = "currency_rate";
    public static final String EMAIL = "email";
    public static final String PRO = "pro";
    public static final String LOCALE = "locale";
    public static final String LAST_SYNC = "last_sync";
    public static final String SYNC_TYPE = "sync_type";
    /**
     * Still listed in COLUMNS at position 13, so taking it out would shift CI_DUC through
     * CI_SETTINGS down by one.
     */
    @Deprecated
    public static final String INITIAL_SYNC = "initial_sync";
    public static final String TIMEZONE = "timezone";
    public static final String DUC = "duc";
    public static final String PIN = "pin";
    public static final String TIMESPAN_FROM = "timespan_from";
    public static final String TIMESPAN_TO = "timespan_to";
    public static final String TIMESPAN_TYPE = "timespan_type";
    public static final String SETTINGS = "settings";

    /**
     * Each index must equal the column's position in COLUMNS. For example, COLUMNS[4] is
     * LAST_SYNC, matching CI_LAST_SYNC = 4, even though the name constants above are declared in
     * another order.
     */
    public static final int CI_ID = 0;
    public static final int CI_ACTIVE = 1;
    public static final int CI_TOKEN = 2;
    public static final int CI_TOKEN_SECRET = 3;
    public static final int CI_LAST_SYNC = 4;
    public static final int CI_PRO = 5;
    public static final int CI_EMAIL = 6;
    public static final int CI_CURRENCY_DEFAULT = 7;
    public static final int CI_CURRENCY_ACTIVE = 8;
    public static final int CI_SYNC_TYPE = 9;
    public static final int CI_CURRENCY_RATE = 10;
    public static final int CI_LOCALE = 11;
    public static final int CI_TIMEZONE = 12;
    public static final int CI_INITIAL_SYNC = 13;
    public static final int CI_DUC = 14;
    public static final int CI_PIN = 15;
    public static final int CI_TIMESPAN_FROM = 16;
    public static final int CI_TIMESPAN_TO = 17;
    public static final int CI_TIMESPAN_TYPE = 18;
    public static final int CI_SETTINGS = 19;

    /**
     * Twenty entries at indexes 0 to 19; adding or reordering a name here means updating the CI_
     * constants to match.
     */
    public static final String[] COLUMNS = {
            ID, ACTIVE, TOKEN, TOKEN_SECRET, LAST_SYNC, PRO, EMAIL, CURRENCY_DEFAULT,
            CURRENCY_ACTIVE, SYNC_TYPE, CURRENCY_RATE, LOCALE, TIMEZONE, INITIAL_SYNC,
            DUC, PIN, TIMESPAN_FROM, TIMESPAN_TO, TIMESPAN_TYPE, SETTINGS
    };

    private static AccountTable instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AccountTable get() {
        if (instance == null) {
            instance = new AccountTable();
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
