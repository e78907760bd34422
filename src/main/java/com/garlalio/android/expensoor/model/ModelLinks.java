package com.garlalio.android.expensoor.model;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The ids a row links to through a link table (_id = the owner's id, column = the linked id), as
 * the budgets link categories, tags and accounts.
 */
public class ModelLinks<T> {

    private final Model<?> owner;
    private final Uri linkUri;
    private final String column;
    private final Function<String, T> loader;
    private List<String> ids;
    private boolean changed;

    public ModelLinks(Model<?> owner, Uri linkUri, String column, Function<String, T> loader) {
        this.owner = owner;
        this.linkUri = linkUri;
        this.column = column;
        this.loader = loader;
    }

    /** The linked ids; read from the link table on first use (none for a new row). */
    public List<String> getModelIds() {
        if (ids == null) {
            ids = new ArrayList<>();
            if (owner.isLoaded()) {
                Cursor cursor = owner.queryWithoutObserver(null, "_id = ?", new String[]{owner.getId()}, null, linkUri);
                try {
                    while (cursor.moveToNext()) {
                        ids.add(cursor.getString(cursor.getColumnIndex(column)));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return ids;
    }

    public void setModelIds(List<String> ids) {
        this.ids = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
        changed = true;
    }

    public List<T> getModels() {
        List<T> models = new ArrayList<>();
        for (String id : getModelIds()) {
            models.add(loader.apply(id));
        }
        return models;
    }

    /** Link rows of a new owner, pointing at the owner's insert by its batch index. */
    void addCreateOperations(BatchRequestList requests, int ownerIndex) {
        for (String id : getModelIds()) {
            ContentValues back = new ContentValues();
            back.put("_id", ownerIndex);
            requests.add(new BatchRequestList.BatchOperation(ContentProviderOperation.newInsert(linkUri)
                    .withValue(column, id).withValueBackReferences(back).build()));
        }
        changed = false;
    }

    /** Replaces the stored links when the ids were changed. */
    void addUpdateOperations(BatchRequestList requests) {
        if (!changed) {
            return;
        }
        addDeleteOperations(requests);
        for (String id : ids) {
            requests.add(new BatchRequestList.BatchOperation(ContentProviderOperation.newInsert(linkUri)
                    .withValue("_id", owner.getId()).withValue(column, id).build()));
        }
        changed = false;
    }

    void addDeleteOperations(BatchRequestList requests) {
        requests.add(new BatchRequestList.BatchOperation(ContentProviderOperation.newDelete(linkUri)
                .withSelection("_id = ?", new String[]{owner.getId()}).build()));
    }
}
