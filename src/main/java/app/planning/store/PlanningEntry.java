/*
 * Maps one planning row between a Cursor and ContentValues. fromCursor reads the id, entryID,
 * period, number and at columns, and toContentValues writes the same columns under the same names,
 * storing the period as its string value. contentUri points both at SplitContract's URI. setTime
 * keeps only the time of day, as an HH:mm:ss string.
 */
package app.planning.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import app.database.SplitContract;


import app.time.DateValue;

import java.util.HashMap;

import org.joda.time.format.DateTimeFormat;

import ui.BaseEntity;

public class PlanningEntry extends BaseEntity {

    public Period period;

    public int number;

    public String time;

    public String entryId;

    public PlanningEntry(Context context) {
        super(PlanningEntry.class, context);
    }


    @Override
    public final void fromCursor(Cursor cursor) {
        this.localId = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
        this.entryId = cursor.getString(cursor.getColumnIndex("entryID"));

        String period = cursor.getString(cursor.getColumnIndex("period"));
        // Throws IllegalArgumentException if the stored period string is not one of Period's
        // values.
        this.period = Period.fromValue(period);

        this.number = cursor.getInt(cursor.getColumnIndex("number"));

        this.time = cursor.getString(cursor.getColumnIndex("at"));
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();

        values.put(BaseColumns._ID, this.localId);
        values.put("entryID", this.entryId);
        values.put("period", this.period.toString());
        values.put("number", this.number);
        values.put("at", this.time);

        return values;
    }

    @Override
    public final Uri contentUri() {
        return SplitContract.CONTENT_URI;
    }

    public final void setTime(DateValue time) {
        this.time = DateTimeFormat.forPattern("HH:mm:ss").print(time);
    }
}
