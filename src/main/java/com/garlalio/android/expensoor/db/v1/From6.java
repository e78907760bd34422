/*
 * Sets every currency's position to 2, then sets it to 0 for the listed codes, and adds a settings
 * column to account that defaults to '{}'. All of this runs in one transaction, so any exception
 * rolls back every change and propagates to the caller.
 */
package com.garlalio.android.expensoor.db.v1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class From6 {
    
    private SQLiteDatabase db;
    
    public From6(Context context, SQLiteDatabase db) {
        this.db = db;
    }

    public void upgrade() {
        Timber.i("From6 - start upgrade.");
        db.beginTransaction();
        try {
            db.execSQL("UPDATE currency SET position = 2");
            // With no wildcards, LIKE matches the whole code, but SQLite's LIKE ignores ASCII case
            // by default, so "jpy" would match "JPY".
            String query = "UPDATE currency SET position = 0 WHERE code LIKE ?";
            List<String> currencies = new ArrayList<>();
            currencies.add("BIF");
            currencies.add("BYR");
            currencies.add("CLF");
            currencies.add("CLP");
            currencies.add("CVE");
            currencies.add("DJF");
            currencies.add("GNF");
            currencies.add("IRR");
            currencies.add("ISK");
            currencies.add("JPY");
            currencies.add("KMF");
            currencies.add("KPW");
            currencies.add("KRW");
            currencies.add("LAK");
            currencies.add("LBP");
            currencies.add("MMK");
            currencies.add("PYG");
            currencies.add("RWF");
            currencies.add("SLL");
            currencies.add("STD");
            currencies.add("UYI");
            currencies.add("VND");
            currencies.add("VUV");
            currencies.add("XAF");
            currencies.add("XOF");
            currencies.add("XPF");
            // Each code is bound as an argument and runs as its own statement inside the same
            // transaction.
            for (String code : currencies) {
                db.execSQL(query, new Object[]{code});
            }
            db.execSQL("ALTER TABLE account ADD COLUMN settings text DEFAULT '{}'");
            // Reached only when every statement succeeded; otherwise endTransaction rolls
            // everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Timber.i("From6 - upgrade ended.");

    }
}
