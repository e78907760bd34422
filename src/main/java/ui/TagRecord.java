/*
 * Maps a tag row to and from the tags table. fromCursor runs the base class's read and then adds
 * name, type, count and categoryID. toContentValues adds the same columns, plus a normalized name,
 * to the base class's values.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.TagsTable;

/**
 * Tag entity (a row of the tags table). Its type column must hold a TagType value.
 */
public class TagRecord extends BaseEntity {

    public String name;
    public TagType type;
    public int count;
    public String categoryId;

    public TagRecord(Context context) {
        super(TagRecord.class, context);
    }

    public TagRecord(Context context, String id) {
        super(TagRecord.class, context);
        this.localId = id;
        reload();
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        name = cursor.getString(cursor.getColumnIndex("name"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        // The stored string must match a TagType value exactly: "income" gives INCOME, and a null
        // or unknown string throws IllegalArgumentException before any field is changed.
        TagType t = TagType.byValue.get(type);
        if (t == null) throw new IllegalArgumentException(type);
        this.type = t;
        this.count = cursor.getInt(cursor.getColumnIndex("count"));
        this.categoryId = cursor.getString(
                cursor.getColumnIndex("categoryID"));
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("name", name);
        values.put("nameNormalized", normalize(name));
        values.put("type", type.value);
        values.put("count", count);
        // A null categoryId leaves the key out of the values entirely instead of writing a null.
        if (categoryId != null) {
            values.put("categoryID", categoryId);
        }
        return values;
    }

    @Override
    public final Uri contentUri() {
        return TagsTable.contentUri;
    }
}
