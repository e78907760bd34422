/*
 * Models an image row whose columns ride in the inherited values map, with path read and written
 * by key against the images table URI.
 */
package com.garlalio.android.expensoor.model;

import android.content.Context;
import android.net.Uri;

import com.garlalio.android.expensoor.db.DbContract;

/** An attachment image row; path is the local content or file uri. */
public class ImageModel extends RowModel<ImageModel> {

    public ImageModel(Context context) {
        super(ImageModel.class, context);
    }

    /**
     * Sets the id before read() so the load targets this row.
     */
    public ImageModel(Context context, String id) {
        super(ImageModel.class, context);
        this.id = id;
        read();
    }

    @Override
    protected Uri setUri() {
        return DbContract.ImagesTable.CONTENT_URI;
    }

    public String getPath() {
        return values.getAsString("path");
    }

    public void setPath(String value) {
        values.put("path", value);
    }
}
