/*
 * Maps one repeat rule between a database cursor row and ContentValues for the repeats table's
 * content URI. fromCursor reads each column by name into the public fields, turning nullable
 * integer columns into null Integers, and then lets the base entity read its own columns.
 * toContentValues starts from the base entity's values and adds the same columns back. A frequency
 * key that RepeatFrequency.BY_VALUE does not know still survives the round trip as its own
 * RepeatFrequency holding the raw key.
 */
package repeat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.RepeatsTable;
import ui.BaseEntity;
import ui.RepeatFrequency;

/**
 * The repeat rule of an entry: one row of the repeats table. Dates are day strings (yyyy-MM-dd);
 * byday, bymonthday and bysetpos are comma-separated rule parts, and a null count means no limit.
 */
public class EntryRule extends BaseEntity {
    public String start;
    public String end;
    public String templateStart;
    public String templateEnd;
    public RepeatFrequency frequency;
    public Integer interval;
    public Integer count;
    public String byday;
    public String bymonthday;
    public String bysetpos;
    public Integer iteration;
    public Boolean template;
    /** Whether the entry that holds this rule is the series' template (entries.isRepeatTemplate). */
    public boolean isTemplate;

    public EntryRule(Class clazz, Context context) {
        super(clazz, context);
    }

    public EntryRule(Context context) {
        super(EntryRule.class, context);
    }

    @Override
    public Uri contentUri() {
        return RepeatsTable.CONTENT_URI;
    }

    @Override
    public void fromCursor(Cursor c) {
        start = c.getString(c.getColumnIndex("start"));
        end = c.getString(c.getColumnIndex("end"));
        templateStart = c.getString(c.getColumnIndex("template_start"));
        templateEnd = c.getString(c.getColumnIndex("template_end"));
        // A known key reuses the shared instance from BY_VALUE. An unknown key gets a new
        // RepeatFrequency, so toContentValues writes the same key back. A null column leaves
        // frequency as it was.
        String key = c.getString(c.getColumnIndex("frequency"));
        if (key != null) {
            RepeatFrequency known = (RepeatFrequency) RepeatFrequency.BY_VALUE.get(key);
            frequency = known != null ? known : new RepeatFrequency(key);
        }
        interval = intOrNull(c, "interval");
        count = intOrNull(c, "count");
        byday = c.getString(c.getColumnIndex("byday"));
        bymonthday = c.getString(c.getColumnIndex("bymonthday"));
        bysetpos = c.getString(c.getColumnIndex("bysetpos"));
        iteration = intOrNull(c, "iteration");
        Integer templateFlag = intOrNull(c, "template");
        // Keeps three states: a null column gives null, 1 gives true, and any other number, for
        // example 0 or 2, gives false.
        template = templateFlag == null ? null : templateFlag == 1;
        // The base entity reads its own columns only after this rule's fields are filled.
        super.fromCursor(c);
    }

    /**
     * Checks isNull before getInt because getInt on a null column can give 0. Without the check, a
     * count with no limit would turn into a count of zero.
     */
    private static Integer intOrNull(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return c.isNull(index) ? null : c.getInt(index);
    }

    @Override
    public ContentValues toContentValues() {
        // The base entity's columns come first, and the puts below add this rule's columns. A null
        // field is put as an SQL null.
        ContentValues values = super.toContentValues();
        values.put("start", start);
        values.put("end", end);
        values.put("template_start", templateStart);
        values.put("template_end", templateEnd);
        values.put("frequency", frequency == null ? null : frequency.key);
        values.put("interval", interval);
        values.put("count", count);
        values.put("byday", byday);
        values.put("bymonthday", bymonthday);
        values.put("bysetpos", bysetpos);
        values.put("iteration", iteration);
        values.put("template", template);
        return values;
    }
}
