/*
 * Resets every currency's position to 2, sets position 0 for a fixed list of codes, and adds a
 * settings column to account whose existing rows get '{}'. All of this runs in one transaction. If
 * any statement throws, endTransaction in the finally block runs without setTransactionSuccessful,
 * which rolls everything back, and the exception reaches the caller.
 */
package com.garlalio.android.expensoor.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.util.Log;

import java.util.ArrayList;
import java.util.List;

public class From6 {

    private SQLiteDatabase db;

    public From6(Context context, SQLiteDatabase db) {
        this.db = db;
    }

    public void upgrade() {
        Log.i("From6 - start upgrade.");

        db.beginTransaction();
        try {
            // reset position of all the currencies
            db.execSQL("UPDATE currency SET position = 2");

            // update position list
            String q = "UPDATE currency SET position = 0 WHERE code LIKE ?";
            // Each code is bound as the LIKE parameter with no wildcard, so it matches that code
            // exactly (case-insensitive for ASCII in SQLite). A code with no currency row simply
            // updates nothing.
            List<String> currencies = new ArrayList<String>();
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

            for (String code : currencies) {
                db.execSQL(q, new Object[] { code });
            }

            // This ALTER sits inside the same transaction, so a failure here also undoes the
            // position changes above.
            db.execSQL("ALTER TABLE account ADD COLUMN settings text DEFAULT '{}'");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        Log.i("From6 - upgrade ended.");
    }
}
