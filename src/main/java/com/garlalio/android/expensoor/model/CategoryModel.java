package com.garlalio.android.expensoor.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

/** A category row, by name (the budget screens list the ones a budget counts). */
public class CategoryModel extends Model<CategoryModel> {

    private String name = "";

    public CategoryModel(Context context) {
        super(CategoryModel.class, context);
    }

    public CategoryModel(Context context, String id) {
        super(CategoryModel.class, context);
        this.id = id;
        read();
    }

    @Override
    protected Uri setUri() {
        return DbContract.CategoriesTable.CONTENT_URI;
    }

    @Override
    protected void onRead(Cursor cursor) {
        super.onRead(cursor);
        name = cursor.getString(cursor.getColumnIndex("name"));
    }

    @Override
    protected ContentValues onWrite() {
        ContentValues values = super.onWrite();
        values.put("name", name);
        values.put("nameNormalized", normalize(name));
        return values;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
