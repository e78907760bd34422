package com.garlalio.android.expensoor.model;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sync.SyncState;
import ui.BaseEntity;

/**
 * Gen-B row behind the content provider, on the current base (ui.BaseEntity) under its older names:
 * onRead/onWrite/setUri for fromCursor/toContentValues/contentUri, id for localId, batch* for the
 * add*Operation calls. Subclasses need a public (Context) constructor.
 */
public abstract class Model<T extends Model<T>> extends BaseEntity {

    protected String id;

    public Model(Class<T> clazz, Context context) {
        super(clazz, context);
    }

    protected abstract Uri setUri();

    /** Values of a new model; runs in the constructor, before the subclass's field initialisers. */
    protected void setDefaults() {
    }

    @Override
    public void initDefaults() {
        setDefaults();
    }

    @Override
    public Uri contentUri() {
        return setUri();
    }

    protected void onRead(Cursor cursor) {
        super.fromCursor(cursor);
        id = localId;
    }

    protected ContentValues onWrite() {
        localId = id;
        return super.toContentValues();
    }

    @Override
    public void fromCursor(Cursor cursor) {
        onRead(cursor);
        id = localId;
    }

    @Override
    public ContentValues toContentValues() {
        localId = id;
        return onWrite();
    }

    public Context getContext() {
        return appContext;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        localId = id;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getModified() {
        return dateModified;
    }

    public void setModified(String modified) {
        dateModified = modified;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isEditable() {
        return !isDeleted();
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    /** A stored row changed locally is sent again on the next sync. */
    public void setUpdateSyncState() {
        markDirty();
    }

    public void setSyncError(SyncError syncError) {
        this.syncError = syncError;
    }

    public boolean hasChildSyncError() {
        return false;
    }

    public Modifiers getModifiers() {
        return modifiers;
    }

    public void setModifiers(Modifiers modifiers) {
        this.modifiers = modifiers;
    }

    /** Loads the row of the current id; a missing row leaves the model not loaded. */
    public void read() {
        localId = id;
        loaded = false;
        reload();
        id = localId;
    }

    public void loadById(String id) {
        this.id = id;
        read();
    }

    /** A new instance holding the row with this id (not loaded when there is none). */
    public T findById(String id) {
        T model = newInstance();
        model.loadById(id);
        return model;
    }

    public List<T> find(String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = query(null, selection, selectionArgs, orderBy);
        try {
            return createList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The rows that are new or changed and not yet sent. */
    public List<T> findToSync() {
        return find("syncState != ?", new String[]{SyncState.toValue(SyncState.SYNCED)}, null);
    }

    public List<T> findAll() {
        return find(null, null, null);
    }

    /** A query that the provider registers for change notifications. */
    public Cursor query(String[] projection, String selection, String[] selectionArgs, String orderBy) {
        return getContext().getContentResolver().query(setUri(), projection, selection, selectionArgs, orderBy);
    }

    public Cursor queryWithoutObserver(String[] projection, String selection, String[] selectionArgs, String orderBy) {
        return queryWithoutObserver(projection, selection, selectionArgs, orderBy, setUri());
    }

    public Cursor queryWithoutObserver(String[] projection, String selection, String[] selectionArgs, String orderBy, Uri uri) {
        return queryEntities(uri, projection, selection, selectionArgs, orderBy);
    }

    /** Fills this model from the cursor's current row. */
    public T loadCursor(Cursor cursor) {
        fromCursor(cursor);
        return self();
    }

    /** A new model from the cursor's first row; null when the cursor is empty. */
    public T loadOneCursor(Cursor cursor) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        T model = newInstance();
        model.fromCursor(cursor);
        return model;
    }

    public List<T> createList(Cursor cursor) {
        List<T> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            T model = newInstance();
            model.fromCursor(cursor);
            list.add(model);
        }
        return list;
    }

    /** Whether another, not deleted, row has this value in the column (compared case-insensitively). */
    public boolean hasDuplicate(String column, String value) {
        Map<String, String> values = new HashMap<>();
        values.put(column, value);
        localId = id;
        return existsMatching(values);
    }

    public void batchCreate(BatchRequestList requests) {
        batchCreate(requests, null);
    }

    public void batchCreate(BatchRequestList requests, ContentValues backReferences) {
        addInsertOperation(requests, backReferences);
    }

    public void batchUpdate(BatchRequestList requests) {
        batchUpdate(requests, null);
    }

    public void batchUpdate(BatchRequestList requests, ContentValues backReferences) {
        localId = id;
        addUpdateOperation(requests, backReferences);
    }

    /** Soft delete: the row stays, marked deleted, until the server has it. */
    public void batchDelete(BatchRequestList requests, ContentValues extra) {
        localId = id;
        addDeleteOperation(requests, extra);
    }

    public void batchDeletePermanently(BatchRequestList requests) {
        requests.add(new BatchRequestList.BatchOperation(ContentProviderOperation.newDelete(setUri())
                .withSelection("_id = ?", new String[]{id})
                .build()));
    }

    public void batchDeleteAll(BatchRequestList requests, ContentResolver contentResolver) {
        batchDelete(requests, null);
        requests.execute(contentResolver);
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    protected T newInstance() {
        try {
            Constructor<?> constructor = modelClass.getConstructor(Context.class);
            return (T) constructor.newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("No (Context) constructor on " + modelClass, e);
        }
    }
}
