package com.garlalio.android.expensoor.model;

import android.content.Context;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

/** A tag row, by name (the budget screens list the ones a budget counts). */
public class TagModel extends NamedModel<TagModel> {

    public TagModel(Context context) {
        super(TagModel.class, context);
    }

    public TagModel(Context context, String id) {
        super(TagModel.class, context);
        this.id = id;
        read();
    }

    @Override
    protected Uri setUri() {
        return DbContract.TagsTable.CONTENT_URI;
    }
}
