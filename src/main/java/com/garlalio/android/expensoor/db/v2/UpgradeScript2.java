/*
 * Replaces a zero exchange rate with "1" for every currency row. A cursor walks all rows, and each
 * match is updated by _id inside one transaction. If any row fails, the warning is logged and the
 * transaction is left unmarked, so every update made so far is rolled back.
 */
package com.garlalio.android.expensoor.db.v2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.UpgradeScript;
import com.garlalio.android.expensoor.utils.NumberHelper;

import java.math.BigDecimal;

import timber.log.Timber;

public class UpgradeScript2 extends UpgradeScript {

    @Override
    public void apply(SQLiteDatabase db) {
        Cursor currenciesCursor = db.query("currencies", null, null, null, null, null, null);
        try {
            db.beginTransaction();
            try {
                while (currenciesCursor.moveToNext()) {
                    // A NULL or non-numeric rate makes the BigDecimal constructor throw, which
                    // ends the whole loop through the catch below.
                    BigDecimal rate = new BigDecimal(currenciesCursor.getString(currenciesCursor.getColumnIndex("rate")));
                    if (NumberHelper.equalsZero(rate)) {
                        ContentValues currency = new ContentValues();
                        currency.put("rate", "1");
                        db.update("currencies", currency, "_id = ?", new String[]{currenciesCursor.getString(currenciesCursor.getColumnIndex("_id"))});
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Timber.w(e, "Could not update currencies.");
            }
            db.endTransaction();
        } finally {
            currenciesCursor.close();
        }
    }
}
