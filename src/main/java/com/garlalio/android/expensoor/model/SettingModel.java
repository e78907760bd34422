/*
 * Represents one setting row in the settings table, keyed by one of the ID_ constants and holding
 * a single string value. Callers read that value as text, as a boolean or as an hour and minute
 * pair. The typed getters and setters only convert to and from the string, and onWrite and onRead
 * move it in and out of the "value" column.
 */
package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

public class SettingModel extends Model<SettingModel> {

    public static final String ID_NOTIFICATION_REPORTS_EMAIL = "notification_reports_email";
    public static final String ID_NOTIFICATION_MISS_YOU_EMAIL = "notification_miss_you_email";
    public static final String ID_NOTIFICATION_NEWS_EMAIL = "notification_news_email";
    public static final String ID_NOTIFICATION_DUE_EMAIL = "notification_due_email";
    public static final String ID_NOTIFICATION_BUDGETS_EMAIL = "notification_budgets_email";
    public static final String ID_NOTIFICATION_NEWS_APP = "notification_news_app";
    public static final String ID_NOTIFICATION_DUE_APP = "notification_due_app";
    public static final String ID_NOTIFICATION_BUDGETS_APP = "notification_budgets_app";
    public static final String ID_NOTIFICATION_HINTS_APP = "notification_hints_app";
    public static final String ID_NOTIFICATION_HINTS_EMAIL = "notification_hints_email";
    public static final String ID_REMINDER_APP = "notification_reminder_app";
    public static final String ID_REMINDER_TIME = "notification_reminder_time";
    public static final String ID_SKIP_STEPS = "skip_steps";

    private String value;

    public SettingModel(Context context) {
        super(SettingModel.class, context);
    }

    public SettingModel(Context context, String id) {
        super(SettingModel.class, context);
        this.id = id;
        read();
    }

    @Override
    protected ContentValues onWrite() {
        // Starts from the base columns and drops deleted and error, so setting rows are written
        // without those two fields.
        ContentValues values = super.onWrite();
        values.remove("deleted");
        values.remove("error");
        values.put("value", value);
        return values;
    }

    @Override
    protected void onRead(Cursor cursor) {
        super.onRead(cursor);
        value = cursor.getString(cursor.getColumnIndex("value"));
    }

    @Override
    protected Uri setUri() {
        return DbContract.SettingsTable.CONTENT_URI;
    }

    /**
     * Only the exact text "true" counts; null, "TRUE" or any other value gives false.
     */
    public boolean getBoolean() {
        return "true".equals(value);
    }

    public String getString() {
        return value;
    }

    /**
     * Splits on ":" and parses the first two parts, so "07:30" gives {7, 30} and any later parts
     * are ignored. A null value, a value without a colon or a non-numeric part throws.
     */
    public int[] getTime() {
        String[] split = value.split(":");
        return new int[]{
                Integer.parseInt(split[0]),
                Integer.parseInt(split[1])
        };
    }

    public void setBoolean(boolean value) {
        this.value = value ? "true" : "false";
    }

    public void setString(String value) {
        this.value = value;
    }

}
