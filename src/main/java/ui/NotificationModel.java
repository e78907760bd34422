/*
 * Notification entity holding a type, action, text and date, all stored as strings. fromCursor
 * reads the base columns and then these four. An unknown type is kept as a new NotificationType
 * with the raw key instead of failing, so toContentValues writes it back unchanged through that
 * key. The second constructor lets a caller supply its own entity class.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.NotificationsContract;

public class NotificationModel extends BaseEntity {
    public NotificationType type;
    public String action;
    public String text;
    public String date;

    public NotificationModel(Context context) {
        super(NotificationModel.class, context);
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        String value = cursor.getString(cursor.getColumnIndex("type"));
        NotificationType type = (NotificationType) NotificationType.TYPES_BY_NAME.get(value);
        if (type == null) {
            type = new NotificationType(value);
        }
        this.type = type;
        this.action = cursor.getString(cursor.getColumnIndex("action"));
        this.text = cursor.getString(cursor.getColumnIndex("text"));
        this.date = cursor.getString(cursor.getColumnIndex("date"));
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        // type must be set, since its key is written without a null check.
        values.put("type", this.type.key);
        values.put("action", this.action);
        values.put("text", this.text);
        values.put("date", this.date);
        return values;
    }

    @Override
    public final Uri contentUri() {
        return NotificationsContract.CONTENT_URI;
    }

    public NotificationModel(Class entityClass, Context context) {
        super(entityClass, context);
    }
}
