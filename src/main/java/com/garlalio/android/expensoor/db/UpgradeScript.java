/*
 * Serves as the base for database upgrade steps. Each subclass implements apply to alter the given
 * SQLiteDatabase and can use the shared type and separator fragments to build its SQL text.
 */
package com.garlalio.android.expensoor.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class UpgradeScript {

    protected static final String INT_TYPE = " INTEGER";
    protected static final String TEXT_TYPE = " TEXT";
    protected static final String COMMA_SEP = ",";

    protected static final String PRIMARY_KEY = " PRIMARY KEY";

    /**
     * Expands to "syncState TEXT,dateModified TEXT,deleted INTEGER,entityId TEXT,extra TEXT,error
     * TEXT". The type constants begin with a space so they can follow a name directly, and the
     * result has no leading or trailing comma. It covers six shared columns but leaves out _id and
     * modifiers.
     */
    protected static final String SYNC_FIELDS = DbContract.CategoriesTable.CN_CLIENT_ENTITY_STATE + TEXT_TYPE +
            COMMA_SEP + DbContract.CategoriesTable.CN_DATE_MODIFIED + TEXT_TYPE +
            COMMA_SEP + DbContract.CategoriesTable.CN_ENTITY_DELETED + INT_TYPE +
            COMMA_SEP + DbContract.CategoriesTable.CN_ENTITY_ID + TEXT_TYPE +
            COMMA_SEP + DbContract.CategoriesTable.CN_EXTRA + TEXT_TYPE +
            COMMA_SEP + DbContract.CategoriesTable.CN_ERROR + TEXT_TYPE;

    public abstract void apply(SQLiteDatabase database);
}
