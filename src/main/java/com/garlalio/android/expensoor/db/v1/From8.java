/*
 * Multiplies the stored rates in four columns by 1,000,000 inside one transaction. Either all four
 * updates apply or none do. This is not idempotent: running it twice scales by 10^12.
 */
package com.garlalio.android.expensoor.db.v1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import timber.log.Timber;

public class From8 {
    private SQLiteDatabase db;
    private Context context;

    public From8(Context context, SQLiteDatabase db) {
        this.db = db;
        this.context = context;
    }

    public void upgrade() {
        Timber.i("From8 - start upgrade.");
        db.beginTransaction();
        try {
            db.execSQL("UPDATE account SET currency_rate = currency_rate * 1000000");
            db.execSQL("UPDATE currency SET rate = rate * 1000000");
            db.execSQL("UPDATE expense SET exchange_rate = exchange_rate * 1000000");
            db.execSQL("UPDATE repeat SET exchange_rate = exchange_rate * 1000000");

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        Timber.i("From8 - upgrade ended.");
    }
}
