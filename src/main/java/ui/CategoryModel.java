/*
 * Category entity with a name, an EntryType and a count. fromCursor reads the base columns and
 * then these, rejecting an unknown type string with IllegalArgumentException before count is read.
 * toContentValues writes them back, together with a nameNormalized column built by
 * BaseEntity.normalize. The id constructor sets localId and then reloads.
 */
package ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.database.CategoriesContract;

public class CategoryModel extends BaseEntity {
    public int count;
    public String name;
    public EntryType type;

    public CategoryModel(Context context, String localId) {
        super(CategoryModel.class, context);
        this.localId = localId;
        reload();
    }

    public CategoryModel(Context context) {
        super(CategoryModel.class, context);
    }

    @Override
    public final void fromCursor(Cursor cursor) {
        super.fromCursor(cursor);
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        String typeValue = cursor.getString(cursor.getColumnIndex("type"));
        // Lookup is by the lowercase value, such as expense, not by the constant name.
        EntryType entryType = (EntryType) EntryType.BY_NAME.get(typeValue);
        if (entryType != null) {
            this.type = entryType;
            this.count = cursor.getInt(cursor.getColumnIndex("count"));
            return;
        }
        throw new IllegalArgumentException(typeValue);
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues contentValues = super.toContentValues();
        contentValues.put("name", this.name);
        contentValues.put("nameNormalized", BaseEntity.normalize(this.name));
        // type must be set, since its value is written without a null check.
        contentValues.put("type", this.type.value);
        contentValues.put("count", Integer.valueOf(this.count));
        return contentValues;
    }

    @Override
    public final Uri contentUri() {
        return CategoriesContract.CONTENT_URI;
    }
}
