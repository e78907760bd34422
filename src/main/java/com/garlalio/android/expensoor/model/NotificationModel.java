/*
 * Models a notification row: base fields are read first, then four columns by name into fields
 * that only a read can change, as there are no setters.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

/** A notification row: its type, text, date and action (the entity id it points at). */
public class NotificationModel extends Model<NotificationModel> {

    private NotificationType type;
    private String action;
    private String text;
    private String date;

    /**
     * This is the constructor newInstance calls when building models from a cursor.
     */
    public NotificationModel(Context context) {
        super(NotificationModel.class, context);
    }

    @Override
    protected Uri setUri() {
        return DbContract.NotificationsTable.CONTENT_URI;
    }

    @Override
    protected void onRead(Cursor cursor) {
        super.onRead(cursor);
        // The stored string is parsed through NotificationType.fromValue; the write side turns it
        // back with getValue.
        type = NotificationType.fromValue(cursor.getString(cursor.getColumnIndex("type")));
        action = cursor.getString(cursor.getColumnIndex("action"));
        text = cursor.getString(cursor.getColumnIndex("text"));
        date = cursor.getString(cursor.getColumnIndex("date"));
    }

    @Override
    protected ContentValues onWrite() {
        ContentValues values = super.onWrite();
        // A model never read keeps type null, so the column is written as null rather than failing
        // on getValue.
        values.put("type", type != null ? type.getValue() : null);
        values.put("action", action);
        values.put("text", text);
        values.put("date", date);
        return values;
    }

    public NotificationType getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }
}
