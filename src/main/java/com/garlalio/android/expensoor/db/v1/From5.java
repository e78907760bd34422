/*
 * Adds a date column to the three tag link tables and copies in the date of each linked row. For
 * budgets and repeats that is the start date; for expenses it is the expense date. A link whose
 * row is missing gets NULL from the subquery. Nothing is caught, so any failing statement throws
 * to the caller and leaves earlier ones applied.
 */
package com.garlalio.android.expensoor.db.v1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import timber.log.Timber;

public class From5 {

    private SQLiteDatabase db;

    public From5(Context context, SQLiteDatabase db) {
        this.db = db;
    }

    public void upgrade() {
        Timber.i("From5 - start upgrade.");
        db.execSQL("ALTER TABLE tag_to_budget ADD COLUMN date INTEGER");
        db.execSQL("ALTER TABLE tag_to_expense ADD COLUMN date INTEGER");
        db.execSQL("ALTER TABLE tag_to_repeat ADD COLUMN date INTEGER");

        db.execSQL("UPDATE tag_to_budget SET date = (SELECT start_date FROM budget WHERE id = rel_budget_id)");
        db.execSQL("UPDATE tag_to_expense SET date = (SELECT date FROM expense WHERE id = rel_expense_id)");
        db.execSQL("UPDATE tag_to_repeat SET date = (SELECT start_date FROM repeat WHERE id = rel_repeat_id)");
        Timber.i("From5 - upgrade ended.");
    }

}
