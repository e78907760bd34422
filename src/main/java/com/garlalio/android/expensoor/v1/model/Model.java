/*
 * Maps records to one SQLite table opened through V1DbHelper: subclasses supply the table, its
 * columns and the values to write, and this class runs the queries, inserts, updates and deletes.
 * Each query result row becomes a fresh object made by the prototype's newInstance, which fills
 * itself from the cursor and is then marked loaded. The loaded flag decides whether save inserts
 * or updates, and insert sets it from the new row id. Errors gathered in a Validator can be
 * checked with checkValidity, and validate is a hook run before each insert or update.
 */
package com.garlalio.android.expensoor.v1.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.v1.model.exception.SaveException;
import com.garlalio.android.expensoor.v1.model.exception.ValidationException;
import com.garlalio.android.expensoor.v1.model.table.Table;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public abstract class Model implements Storable, Populatable {

    protected Table table;
    /**
     * Cache filled by getInstance with one shared instance per model class; entries are never
     * removed, so cached models live as long as the class.
     */
    private static HashMap<Class<? extends Model>, Model> models = new HashMap<Class<? extends Model>, Model>();
    /**
     * True once the object stands for a stored row; save uses it to choose update over insert.
     */
    private boolean loaded = false;
    private Validator validator = new Validator();

    /**
     * -1 means no row yet; insert replaces it with the new row id, or leaves -1 if the insert
     * fails.
     */
    public int id = -1;

    protected Context context;

    public Model(Context context) {
        // Keeps the application context rather than the one passed in, so a cached or long-lived
        // model does not hold on to a short-lived context such as an Activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return this.context;
    }

    public Map<ErrorCode, String> getErrors() {
        return validator.getErrors();
    }

    public boolean hasErrors() {
        return !validator.getErrors().isEmpty();
    }

    public boolean isValid() {
        return validator.getErrors().isEmpty();
    }

    public void checkValidity() throws ValidationException {
        if (!isValid()) {
            throw new ValidationException("Model is not valid.", validator);
        }
    }

    public void addError(ErrorCode error) {
        validator.addError(error);
    }

    public void clearErrors() {
        validator.clear();
    }

    public Validator getValidator() {
        return validator;
    }

    public Model findOne(String where, String[] args, String group,
                         String having, String order) throws NoRecordsFoundException {
        // Limits the query to one row; findAll throws NoRecordsFoundException when nothing
        // matches, so get(0) is only reached when a row exists.
        return findAll(where, args, group, having, order, "1").get(0);
    }

    public Model findById(int id) throws NoRecordsFoundException {
        return findOne("id = ?", new String[]{String.valueOf(id)}, null, null, null);
    }

    public List<Model> findAll(String where, String[] args, String group,
                               String having, String order, String limit) throws NoRecordsFoundException {
        // query returns null on a database error, and processResult then throws
        // NoRecordsFoundException, so a failed query looks the same as an empty result.
        Cursor c = query(getTableName(), getTable().getColumns(), where, args,
                group, having, order, limit);
        return processResult(c);
    }

    public List<Model> findAllWithQuery(String query,
                                        String[] queryParams) throws NoRecordsFoundException {
        // Passes this object as the prototype, so each row becomes a new instance of the same
        // concrete subclass.
        return castPopulatableList(findAllWithQuery(query, queryParams, this), Model.class);
    }

    public List<Populatable> findAllWithQuery(String query, String[] queryParams,
                                              Populatable populatable) throws NoRecordsFoundException {
        Cursor c = query(query, queryParams);
        return processResult(c, populatable);
    }

    public Model findOneWithQuery(String query, String[] queryParams) throws NoRecordsFoundException {
        return (Model) findOneWithQuery(query, queryParams, this);
    }

    public Populatable findOneWithQuery(String query, String[] queryParams,
                                        Populatable populatable) throws NoRecordsFoundException {
        return findAllWithQuery(query, queryParams, populatable).get(0);
    }

    public List<Model> findAll() throws NoRecordsFoundException {
        return findAll(null, null, null, null, null, null);
    }

    public int getCount(String where, String[] args, String group,
                        String having, String order, String limit) {
        Cursor c = null;
        try {
            // Runs the full select and reads the cursor's row count; a null cursor from a failed
            // query counts as 0, and the finally block closes the cursor either way.
            c = query(getTableName(), getTable().getColumns(), where, args, group,
                    having, order, limit);
            if (c == null) {
                return 0;
            }

            return c.getCount();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public Cursor query(String table, String[] columns, String where, String[] args,
                        String group, String having, String order, String limit) {
        Cursor c = null;
        try {
            SQLiteDatabase db = V1DbHelper.getInstance(context).getWritableDatabase();
            // Any exception is caught and turned into a null return, which every caller must check
            // before using the cursor.
            c = db.query(table, columns, where, args, group, having, order, limit);
        } catch (Exception e) {
            c = null;
            e.printStackTrace();
        }
        return c;
    }

    public Cursor query(String query) {
        return query(query, null);
    }

    public Cursor query(String query, String[] args) {
        Cursor c = null;
        try {
            SQLiteDatabase db = V1DbHelper.getInstance(context).getWritableDatabase();
            c = db.rawQuery(query, args);
        } catch (Exception e) {
            Timber.w("SQL error!");
            e.printStackTrace();
            c = null;
        }
        return c;
    }


    public void setLoaded(boolean flag) {
        this.loaded = flag;
    }

    protected void setLoaded(int id) {
        // Any id other than -1 counts as loaded: id 7 gives true, -1 gives false.
        setLoaded(-1 != id);
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    protected long insert(ContentValues values) {
        long newId = -1;
        try {
            SQLiteDatabase db = V1DbHelper.getInstance(
                    getContext()).getWritableDatabase();
            // SQLiteDatabase.insert returns -1 when the row cannot be inserted; an exception also
            // leaves newId at -1.
            newId = db.insert(getTableName(), null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newId;
    }

    protected boolean updateRow(ContentValues values, int id) {
        boolean updated = true;
        try {
            SQLiteDatabase db = V1DbHelper.getInstance(
                    getContext()).getWritableDatabase();
            int affectedRows = db.update(getTableName(), values, "id = ?", new String[]{Integer.toString(id)});
            // Only exactly one changed row counts as success; zero rows, as when no row has that
            // id, gives false.
            if (1 != affectedRows) {
                updated = false;
            }
        } catch (Exception e) {
            updated = false;
            e.printStackTrace();
        }
        return updated;
    }

    protected boolean update(ContentValues values, String where, String[] whereArgs) {
        boolean updated = true;
        try {
            SQLiteDatabase db = V1DbHelper.getInstance(
                    getContext()).getWritableDatabase();
            // Unlike updateRow, the number of changed rows is ignored, so only an exception gives
            // false.
            db.update(getTableName(), values, where, whereArgs);
        } catch (Exception e) {
            updated = false;
            e.printStackTrace();
        }
        return updated;
    }

    protected long delete(String whereClause, String[] whereArgs) {
        long deletedCount = -1;
        try {
            SQLiteDatabase db = V1DbHelper.getInstance(
                    getContext()).getWritableDatabase();
            // Returns the number of deleted rows, or -1 if an exception was thrown.
            deletedCount = db.delete(getTableName(), whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deletedCount;
    }

    public String getTableName() {
        return getTable().getName();
    }

    public void insert() throws SaveException {
        validate();
        ContentValues cv = onSave();
        // The long row id is narrowed to int; a failed insert leaves id at -1.
        id = (int) insert(cv);
        // The flag is set before the check, so after a failed insert the object stays unloaded and
        // a later save tries to insert again.
        setLoaded(id);
        if (id == -1) {
            throw new SaveException("Record could not be inserted.");
        }
    }

    public void update() throws SaveException {
        validate();
        ContentValues cv = onSave();
        // Relies on id from an earlier insert or query; with id -1 no row matches, updateRow
        // returns false and SaveException is thrown.
        if (!updateRow(cv, id)) {
            throw new SaveException("Record could not be updated.");
        }
    }

    public void delete() throws SaveException {
        // An unloaded object is skipped silently, and the number of deleted rows is not checked.
        if(isLoaded())
            delete("id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteAll(V1DbHelper db) {
        delete("", new String[]{});
    }

    public void save() throws SaveException {
        // Loaded objects update their row by id; all others are inserted, which sets id and the
        // loaded flag on success.
        if (isLoaded()) {
            update();
        } else {
            insert();
        }
    }

    /**
     * Empty by default, so nothing is rejected unless a subclass overrides it.
     */
    public void validate() throws ValidationException {
    }

    @Override
    public Model newInstance() {
        // Reflection uses the runtime subclass, so processResult gets rows of the same concrete
        // type as the prototype.
        return Model.createInstance(this.getClass(), getContext());
    }

    public static <T extends Model> T getInstance(Class<T> cls, Context context) {
        // At most one instance is created per class; if creation returns null, that null is cached
        // and returned on later calls as well.
        if (!models.containsKey(cls)) {
            T model = createInstance(cls, context);
            models.put(cls, model);
        }

        return cls.cast(models.get(cls));
    }

    public static <T extends Model> List<T> castList(List<Model> list, Class<T> cls) {
        List<T> models = new ArrayList<T>();
        for (Model model : list) {
            models.add(cls.cast(model));
        }
        return models;
    }

    private List<Model> castPopulatableList(List<Populatable> list, Class<Model> cls) {
        List<Model> models = new ArrayList<Model>();
        for (Populatable populatable : list) {
            models.add(cls.cast(populatable));
        }
        return models;
    }

    /**
     * Needs a public constructor taking a single Context; every reflection failure is swallowed
     * and gives null, which cls.cast passes through.
     */
    public static <T extends Model> T createInstance(Class<T> cls, Context context) {
        Model model;
        try {
            model = cls.getConstructor(Context.class).newInstance(
                    context.getApplicationContext());
        } catch (IllegalArgumentException e) {
            model = null;
        } catch (SecurityException e) {
            model = null;
        } catch (InstantiationException e) {
            model = null;
        } catch (IllegalAccessException e) {
            model = null;
        } catch (InvocationTargetException e) {
            model = null;
        } catch (NoSuchMethodException e) {
            model = null;
        }
        return cls.cast(model);
    }

    private List<Model> processResult(Cursor c) throws NoRecordsFoundException {
        return castPopulatableList(processResult(c, this), Model.class);
    }

    private List<Populatable> processResult(Cursor c,
                                            Populatable populatable) throws NoRecordsFoundException {
        // moveToFirst returning false also means no rows; in each of these cases the cursor is
        // closed if present and NoRecordsFoundException is thrown.
        if (c == null || c.getCount() == 0 || !c.moveToFirst()) {
            if (c != null) {
                c.close();
            }

            throw new NoRecordsFoundException();
        }

        List<Populatable> rv = new ArrayList<Populatable>();
        // A do-while loop, because moveToFirst has already placed the cursor on the first row.
        do {
            // Each row gets a new object from the prototype; the prototype itself is never filled.
            Populatable m = (Populatable) populatable.newInstance();

            m.populate(c);

            // Only Model results carry a loaded flag; other Populatable types such as PlainModel
            // are added as they are.
            if (m instanceof Model) {
                ((Model) m).setLoaded(true);
            }

            rv.add(m);
        } while (c.moveToNext());

        if (c != null) {
            c.close();
        }

        return rv;
    }

    abstract public String[] getColumns();

    /**
     * Supplies the table name and column list used by findAll and getCount.
     */
    protected abstract Table getTable();

    /**
     * Returns the column values to write; insert and update both call it after validate.
     */
    protected abstract ContentValues onSave();

}
