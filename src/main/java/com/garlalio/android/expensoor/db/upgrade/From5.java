/*
 * Adds a date column to each of the three tag link tables and fills it from the linked record:
 * start_date for budgets and repeats, date for expenses. Nothing is caught here, so a failing
 * statement throws to the caller.
 */
package com.garlalio.android.expensoor.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.util.Log;

public class From5 {

    private SQLiteDatabase db;

    public From5(Context context, SQLiteDatabase db) {
        this.db = db;
    }



    public void upgrade() {
        Log.i("From5 - start upgrade.");

        db.execSQL("ALTER TABLE tag_to_budget ADD COLUMN date INTEGER");
        db.execSQL("ALTER TABLE tag_to_expense ADD COLUMN date INTEGER");
        db.execSQL("ALTER TABLE tag_to_repeat ADD COLUMN date INTEGER");

        // Each correlated subquery matches on the link row's own id column; a link whose record no
        // longer exists gets NULL.
        db.execSQL("UPDATE tag_to_budget SET date = (SELECT start_date FROM budget WHERE id = rel_budget_id)");
        db.execSQL("UPDATE tag_to_expense SET date = (SELECT date FROM expense WHERE id = rel_expense_id)");
        db.execSQL("UPDATE tag_to_repeat SET date = (SELECT start_date FROM repeat WHERE id = rel_repeat_id)");

        Log.i("From5 - upgrade ended.");

    }


}
