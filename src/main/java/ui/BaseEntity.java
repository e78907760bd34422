/*
 * Common base for entities kept in a content provider. Each subclass names its URI and maps its
 * own columns in fromCursor and toContentValues, calling the base versions for the shared _id,
 * deleted, syncState, entityId, dateModified and error columns. Loading goes reload, then
 * queryContent, then fromCursor, which sets loaded. Saving queues ContentProviderOperations into a
 * BatchOperationList, using an update when the entity is loaded and an insert otherwise. syncState
 * records whether a row is still to be created, to be sent again, or synced, and static helpers
 * build SQL selection strings.
 */
package ui;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.dispatch.StringUtils;
import app.support.ActionHandler;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.model.Modifiers;
import com.garlalio.android.expensoor.model.SyncError;

import app.util.ErrorCodeMapper;
import app.json.JsonSerializer;
import logging.AppLog;
import sync.SyncState;
import text.TextUtils2;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

public abstract class BaseEntity implements AddEntryCallback {

    /**
     * Transient, so Serializable subclasses do not serialize it. onAttach replaces it with an
     * activity.
     */
    public transient Context appContext;

    public final Class modelClass;

    public String localId = null;

    public String entityId;
    public String dateModified;
    public boolean deleted = false;
    // 3 = create, 2 = to_sync, 1 = synced
    public int syncState = 3;
    /**
     * Set only by fromCursor. It decides between update and insert in addOperations and gates both
     * update and delete.
     */
    public boolean loaded = false;

    public SyncError syncError;
    public Modifiers modifiers;
    public final String idClause = "_id=?";

    /**
     * Keeps the application context rather than the one passed in, then calls initDefaults. The
     * override runs before the subclass's field initializers and constructor body, so it must not
     * rely on state they set.
     */
    public BaseEntity(Class clazz, Context applicationContext) {
        this.appContext = applicationContext.getApplicationContext();
        modelClass = clazz;

        initDefaults();
    }

    public abstract Uri contentUri();

    /**
     * Lowercases using the default locale. Null stays null.
     */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        return text.toLowerCase();
    }

    /**
     * Builds an OR-joined condition matching the column against each value.
     * With orInValues, non-null values are replaced by "?" placeholders.
     */
    public static String buildWhereClause(String key,
            List<String> values, boolean orInValues, String appendBefore) {
        // A null list yields an empty string, which buildColumnExpression replaces with its
        // default.
        if (values == null) {
            return "";
        }

        String where;

        ArrayList<String> args = new ArrayList<String>();
        for (String val : values) {
            String equalsOperator = " = ";
            if (val == null) {
                equalsOperator = " IS NULL ";
            }

            String arg;
            // With orInValues, each non-null value becomes a ? placeholder, so the caller must
            // pass those values as selection args in the same order, as findNonSynced does. Null
            // values always become IS NULL and need no arg.
            if (orInValues && val != null) {
                arg = StringUtils.concat(key, equalsOperator, "?");
            } else {
                arg = ErrorCodeMapper.newBuilder(key, equalsOperator)
                        .append((val == null) ? "" : val).toString();
            }
            args.add(arg);
        }

        // An empty list gives a key IN () condition instead of the parenthesised OR group.
        if (args.isEmpty()) {
            where = StringUtils.concat(key, " ", " IN ()");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(" (");
            String[] stringArgs = (String[]) args.toArray(new String[args
                    .size()]);
            StringBuilder restrictions = new StringBuilder();
            // Terms are OR-joined inside one pair of parentheses, so the group can be combined
            // with further conditions.
            for (int i = 0; i < stringArgs.length; i++) {
                String arg = stringArgs[i];
                if (i > 0) {
                    restrictions.append(" OR ");
                }
                restrictions.append(arg);
            }
            sb.append(restrictions.toString());
            sb.append(")");
            where = sb.toString();
        }

        // A null prefix is treated as empty.
        if (appendBefore == null) {
            appendBefore = "";
        }

        return StringUtils.build(new StringBuilder(), appendBefore, where);
    }

    public static String buildColumnExpression(String colName, String alias,
            String defaultValueIfNull, List<String> values) {

        // Values are inlined, never bound, because orInValues is false. A null list falls back to
        // defaultValueIfNull.
        String value = buildWhereClause(colName, values, false, "");
        if (value.isEmpty()) {
            value = defaultValueIfNull;
        }

        return value + (alias != null ? (" as " + alias) : "");
    }

    public final void reloadById(String localId) {
        this.localId = localId;
        reload();
    }

    public final void reload() {
        // Does nothing for a null or empty localId. If no row matches, loaded becomes false and
        // the other fields keep their current values.
        String objectId = localId;

        String[] args = (objectId == null || objectId.length() == 0) ? null
                : new String[] { objectId };

        if (args != null) {

            Cursor c = queryContent(null, idClause,
                    (objectId == null || objectId.length() == 0) ? null
                            : new String[] { objectId });
            if (c.getCount() > 0) {
                c.moveToFirst();
                fromCursor(c);
            } else {
                loaded = false;
            }
            c.close();
        }
    }

    /**
     * Defaults are set first and then overwritten from the stored row, if there is one.
     */
    public BaseEntity(Context context, Class clazz, String localId) {
        this(clazz, context);
        reloadById(localId);
    }

    public BaseEntity(Class clazz,
			Context applicationContext, String localId,
			UserRecord currentUser) {

		// applyServerData runs only when no stored row was read, so it never overwrites loaded
		// values.
		this(applicationContext, clazz, localId);

		if (!loaded) {
			applyServerData(currentUser);
		}
	}

	public void initDefaults() {
	}

	public void applyServerData(UserRecord currentUser) {
	}

	/**
	 * Assigns a random UUID. toContentValues calls this only while entityId is null.
	 */
	public void generateId() {
		entityId = UUID.randomUUID().toString();
	}

	@Override
	public final void onAttach(AddEntryActivity activity) {
		// From here on, queries and serialization use the activity as their context.
		appContext = activity;
	}

	public void fromCursor(Cursor c) {
		localId = c.getString(c.getColumnIndex("_id"));

		// A column missing from the projection has index -1 and is skipped, leaving the current
		// value.
		int deletedIndex = c.getColumnIndex("deleted");
		if (deletedIndex > -1) {
			deleted = c.getInt(deletedIndex) == 1;
		}

		String syncStateString = c.getString(c
				.getColumnIndex("syncState"));
		// The stored state must be one of the three names. A null value throws
		// NullPointerException from the string switch, and any other value throws the
		// RuntimeException below.
		switch (syncStateString) {
			case "create":
				syncState = 3;
				break;
			case "to_sync":
				syncState = 2;
				break;
			case "synced":
				syncState = 1;
				break;
			default:
				throw new RuntimeException("Invalid sync state.");
		}

		entityId = c.getString(c.getColumnIndex("entityId"));
		dateModified = c.getString(c.getColumnIndex("dateModified"));

		int errorIndex = c.getColumnIndex("error");
		if (-1 < errorIndex) {
			SyncError deserializedError = deserializeError(c.getString(errorIndex));
			// A null error column leaves any existing syncError in place rather than clearing it.
			if (deserializedError != null) {
				syncError = deserializedError;
			}
		}

		loaded = true;
	}

	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();

		cv.put("_id", localId);
		cv.put("deleted", deleted);
		cv.put("dateModified", dateModified);
		// A missing entityId is generated when values are first built, so building them changes
		// the entity. Venue's override leaves the id null.
		if (entityId == null) {
			generateId();
		}
		cv.put("entityId", entityId);
		cv.put("syncState", SyncState.toValue(syncState));

		JsonSerializer jsonSerializer = ((App) appContext
				.getApplicationContext()).appComponent
				.jsonSerializer();

		// The sync error is stored as JSON through the app's shared Gson instance, which requires
		// the application context to be an App.
		String serializedError = syncError == null ? null
				: jsonSerializer.gson.toJson(syncError);
		cv.put("error", serializedError);

		return cv;
	}

	public final SyncError deserializeError(String errorAsString) {
		SyncError deserializedError = null;
		if (errorAsString != null) {
			try {
				// keeps the IOException handler below valid
				if (false) {
					throw (IOException) null;
				}
				deserializedError = (SyncError) ((App) appContext.getApplicationContext())
						.appComponent.jsonSerializer()
						.gson.fromJson(errorAsString, SyncError.class);
			} catch (IOException e) {
				AppLog.logger.log("Could not " +
						"deserialize sync error.", new Object[0]);
				e.printStackTrace();
			}
		}
		return deserializedError;
	}

	public void addInsertOperation(BatchOperationList operations,
			ContentValues mappedValues) {

		ContentProviderOperation.Builder b = ContentProviderOperation
				.newInsert(contentUri())
				.withValues(toContentValues());

		if (mappedValues != null) {
			// Back references let a column take a result from an earlier operation in the same
			// batch.
			b.withValueBackReferences(mappedValues);
		}

		BatchOperation bOp = new BatchOperation(b.build());

		// Only inserts get an owner handler. Updates and deletes are queued without one.
		bOp.owner = new ActionHandler(this, 1);

		operations.add(bOp);
	}

	/** A stored row that changed locally is to be sent again; a new one stays to be created. */
	public final void markDirty() {
		if (syncState == 1) {
			syncState = 2;
		}
	}

	/** Saves the entity: an update of its row once loaded, else an insert of a new one. */
	public final void addOperations(BatchOperationList operations, ContentValues mappedValues) {
		if (loaded) {
			addUpdateOperation(operations, mappedValues);
		} else {
			addInsertOperation(operations, mappedValues);
		}
	}

	public void addUpdateOperation(BatchOperationList operations,
			ContentValues mappedValues) {

		// An entity that was never loaded is skipped silently, so no update is queued for a row
		// that was not read.
		if (!loaded) {
			return;
		}

		ContentProviderOperation.Builder b = ContentProviderOperation
				.newUpdate(contentUri()).withValues(toContentValues())
				.withSelection("_id = ?", new String[] { localId });

		if (mappedValues != null) {
			b = b.withValueBackReferences(mappedValues);
		}

		BatchOperation bOp = new BatchOperation(b.build());

		operations.add(bOp);
	}

	public void addDeleteOperation(BatchOperationList operations,
			ContentValues extra) {

		// Deletion is a soft delete: the row is updated with deleted set to 1 rather than removed.
		// When extra is given, that same object is filled and sent.
		if (this.loaded) {

			this.deleted = true;

			ContentValues cv;
			if (extra == null) {
				cv = new ContentValues();
			} else {
				cv = extra;
			}

			cv.put("deleted", this.deleted);

			// A syncState already in extra is kept. Otherwise a row the server never got (create)
			// becomes synced, and any other row is to send its delete.
			if (!cv.containsKey("syncState")) {
				cv.put("syncState",
						SyncState.toValue(ErrorCodeMapper.isEqual(this.syncState, 3) ? 1 : 2));
			}

			// Modifiers are written only when present. Otherwise the stored column stays as it
			// was.
			if (this.modifiers != null) {
				JsonSerializer jsonSerializer = ((App) appContext.getApplicationContext())
						.appComponent
						.jsonSerializer();
				cv.put("modifiers",
						jsonSerializer.gson.toJson(this.modifiers));
			}

			ContentProviderOperation contentProviderOperation = ContentProviderOperation
					.newUpdate(contentUri())
					.withValues(cv)
					.withSelection("_id = ?",
							new String[] { this.localId })
					.build();

			operations.add(new BatchOperation(contentProviderOperation));
		}
	}

	public final BaseEntity findByEntityId(String entityId) {
		if (entityId != null) {
			// Returns the first match, or null for a null id or when nothing matches.
			ArrayList<BaseEntity> entries = queryList("entityId=?", null,
					new String[] { entityId });
			if (entries.size() > 0) {
				return entries.get(0);
			}
		}
		return null;
	}

	public final String getEntityIdById(String localId) {
		Cursor c = queryContent(null, "_id=?", new String[] { localId });

		// Returns null when no row has this id. The cursor is closed on every path.
		try {
			if (c.getCount() == 0) {
				return null;
			}
			c.moveToFirst();
			return c.getString(c.getColumnIndex("entityId"));
		} finally {
			c.close();
		}
	}

	public final String getLocalIdByEntityId(String entityId) {
		Cursor c = queryContent(null, "entityId=?", new String[] { entityId });

		try {
			if (c.getCount() == 0) {
				return null;
			}
			c.moveToFirst();
			return c.getString(c.getColumnIndex("_id"));
		} finally {
			c.close();
		}
	}

	public final Cursor queryContent(String[] projection, String selection,
			String[] selectionArgs) {

		return queryEntities(contentUri(), projection, selection,
				selectionArgs, null);
	}

	public final Cursor queryEntities(Uri providerContentUri, String[] projection,
			String selection, String[] selectionArgs, String orderBy) {

		// Every query passes through here and carries register_observer=false as a URI query
		// parameter.
		Uri queryUri = providerContentUri.buildUpon()
				.appendQueryParameter("register_observer", "false")
				.build();

		return appContext.getContentResolver().query(queryUri, projection, selection,
				selectionArgs, orderBy);
	}

	public final ArrayList<BaseEntity> queryList(String selection,
			String orderBy, String[] selectionArgs) {

		Cursor c = queryEntities(contentUri(), null, selection,
				selectionArgs, orderBy);
		try {
			return readList(c);
		} finally {
			c.close();
		}
	}

    public static String[] toStringArray(ArrayList<QueryArg> queryArgs) {
        // Copies each value in order, so the array lines up with the ? placeholders built
        // alongside the list.
        QueryArg[] argArray = (QueryArg[]) queryArgs.toArray(new QueryArg[queryArgs
                .size()]);

        ArrayList<String> args = new ArrayList<String>();
        for (QueryArg queryArg : argArray) {
            args.add(queryArg.value);
        }
        return (String[]) args.toArray(new String[args.size()]);
    }

    public SyncError getSyncError() {
        return syncError;
    }

    public final ArrayList<BaseEntity> findNonSynced() {

        // Both unsynced states are bound as parameters. The clause gets one ? per state, and the
        // same list supplies the selection args in that order.
        ArrayList<String> syncStates = new ArrayList<String>();
        syncStates.add("to_sync");
        syncStates.add("create");

        String where = buildWhereClause("syncState",
                syncStates, true, null);

        return queryList(where, null,
                (String[]) syncStates.toArray(new String[syncStates.size()]));
    }

    public boolean shouldSkipSync() {
        return false;
    }

    /**
     * Backticks make the name read as an identifier in SQL.
     */
    public static String quoteName(String name) {
        return TextUtils2.concatStrings("`", name, "`");
    }

    public final boolean existsMatching(Map<String, String> colVals) {

        ArrayList<String> whereArgs = new ArrayList<String>();
        ArrayList<QueryArg> queryArgs = new ArrayList<QueryArg>();

        Iterator<Entry<String, String>> iterator = colVals.entrySet().iterator();

        boolean exists = false;
        while (iterator.hasNext()) {

            Entry<String, String> entry = iterator.next();
            String column = entry.getKey();

            // LIKE is used, so % and _ in a value act as wildcards.
            whereArgs.add(quoteName(column) + " LIKE ?");
            queryArgs.add(new QueryArg(entry.getValue()));
        }

        // Deleted rows never count, and a stored entity's own row is excluded, so an entity does
        // not match itself.
        whereArgs.add("deleted = ?");
        queryArgs.add(new QueryArg("0"));

        if (localId != null) {
            whereArgs.add("_id != ?");
            queryArgs.add(new QueryArg(localId));
        }

        String where = "";
        String[] string = (String[]) whereArgs.toArray(new String[whereArgs
                .size()]);
        StringBuilder sb = new StringBuilder();

        // For colVals {name: Cash} and localId 5 this builds `name` LIKE ? AND deleted = ? AND _id
        // != ?, with args Cash, 0 and 5.
        for (int i = 0; i < string.length; i++) {
            String s = string[i];
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append(s);
        }

        where = sb.toString();

        Cursor c = queryContent(
                new String[] { "COUNT(*) AS " + quoteName("count") }, where, toStringArray(queryArgs));

        try {
            c.moveToFirst();
            // COUNT(*) always returns one row, so moveToFirst needs no check.
            exists = c.getInt(c.getColumnIndex("count")) > 0;
        } finally {
            c.close();
        }

        return exists;
    }

    public static ArrayList<String> collectIds(
            List<BaseEntity> entries) {
        ArrayList<String> ids = new ArrayList<String>();
        for (BaseEntity entry : entries) {
            ids.add(entry.localId);
        }
        return ids;
    }

    public final ArrayList<BaseEntity> readList(Cursor c) {
        ArrayList<BaseEntity> entities = new ArrayList<BaseEntity>();
        // Each row becomes a new instance of the runtime class through its public (Context)
        // constructor. A subclass without one makes every reflective failure here surface as a
        // RuntimeException.
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            BaseEntity entity = null;
            try {
                Constructor<? extends BaseEntity> constructor = getClass().getConstructor(Context.class);
                entity = constructor.newInstance(appContext.getApplicationContext());
            } catch (IllegalArgumentException e) {
                throw new RuntimeException(e);
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (SecurityException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            }

            entity.fromCursor(c);
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Local ids with no row map to null, so the result may hold a single null for all of them.
     */
    public final HashSet<String> toEntityIds(HashSet<String> localIds) {
        HashSet<String> ids = new HashSet<String>();

        Iterator<String> iterator = localIds.iterator();
        while (iterator.hasNext()) {
            ids.add(getEntityIdById(iterator.next()));
        }

        return ids;
    }

    public boolean hasSyncError() {
        return syncError != null;
    }

    public final void resetSyncState() {
        if (ErrorCodeMapper.isEqual(syncState, 1)) {
            syncState = 2;
        }
    }

}
