/*
 * Settings-table entity whose value is kept as a string and read as a flag by isEnabled. One
 * constructor loads the row for a given id. toContentValues builds on the base values but drops
 * the deleted and error keys before adding value.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.SettingsContract;

public class BooleanSetting extends BaseEntity {
    public String value;

    public BooleanSetting(Context context, String localId) {
        super(BooleanSetting.class, context);
        this.localId = localId;
        reload();
    }

    public BooleanSetting(Context context) {
        super(BooleanSetting.class, context);
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        this.value = cursor.getString(cursor.getColumnIndex("value"));
    }

    @Override
    public final Uri contentUri() {
        return SettingsContract.CONTENT_URI;
    }

    public final boolean isEnabled() {
        // Case-sensitive exact match, so "TRUE" or a null value gives false.
        return "true".equals(this.value);
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.remove("deleted");
        contentValues.remove("error");
        contentValues.put("value", this.value);
        return contentValues;
    }
}
