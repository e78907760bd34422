/*
 * Scales every stored exchange rate by 1000000 in the account, currency, expense and repeat
 * tables; a rate of 1.25 becomes 1250000. The recent currency list in preferences is rebuilt with
 * its rates scaled the same way. The SQL runs in one transaction, and an exception is printed and
 * rolls that transaction back. Preference changes made before the failure are not part of the
 * transaction.
 */
package com.garlalio.android.expensoor.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.RecentCurrency;

import java.math.BigDecimal;
import java.util.List;
import java.util.ListIterator;

public class From8 {

    private SQLiteDatabase db;
    private Context context;

    public From8(Context context, SQLiteDatabase db) {
        this.db = db;
        this.context = context;
    }

     public void upgrade() {
        Log.i("From8 - start upgrade.");

        db.beginTransaction();
        try {
            // exchange rate in old accounts
            db.execSQL("UPDATE account SET currency_rate = currency_rate * 1000000");

            // exchange rates in currencies
            db.execSQL("UPDATE currency SET rate = rate * 1000000");

            // expense exchange rates
            db.execSQL("UPDATE expense SET exchange_rate = exchange_rate * 1000000");

            // repeat exchange rates
            db.execSQL("UPDATE repeat SET exchange_rate = exchange_rate * 1000000");

            // shared preferences recent currencies
            RecentCurrency recent = new RecentCurrency(context);
            List<Currency> currencyList = recent.getAll();
            // The list is read before the reset, so the old entries can be re-added with scaled
            // rates and no unscaled ones remain.
            recent.reset();
            // old style prepend
            ListIterator<Currency> i = currencyList.listIterator(currencyList.size());
            // Walking from last to first keeps the original order when each add prepends: for [A,
            // B, C] it adds C, then B, then A, so A ends up first again.
            while (i.hasPrevious()) {
                Currency currency = i.previous();
                // For example, a stored rate of 0.9 is saved as 900000, matching the scale now
                // used in the tables.
                recent.add(currency.code, currency.rate.multiply(new BigDecimal(1000000)));
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

         Log.i("From8 - upgrade ended.");
    }
}
