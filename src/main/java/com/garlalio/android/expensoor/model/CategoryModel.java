package com.garlalio.android.expensoor.model;

import android.content.Context;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

/** A category row, by name (the budget screens list the ones a budget counts). */
public class CategoryModel extends NamedModel<CategoryModel> {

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
}
