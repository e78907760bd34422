/*
 * Keeps one process-wide adapter that owns a DbHelper and caches a single SQLiteDatabase
 * connection. Static methods taking a Context fetch or create that adapter and delegate to its
 * private instance methods, so callers never hold the adapter itself. The connection is opened
 * lazily by getDatabase, which drops a closed connection and reopens through the helper with
 * retries, throwing if nothing can be opened. The transaction helpers catch and log exceptions
 * instead of throwing them.
 */
package com.garlalio.android.expensoor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.util.Log;

import java.util.Locale;

/**
 * Used to manage database adapters.
 *
 */
public class DbAdapter {

    private static final String LOG_TAG = "DbAdapter";
    private DbHelper dbHelper;
    private SQLiteDatabase db;
    public static final String DATABASE_NAME = "telbelia.db";
    private static DbAdapter instance;

    private DbAdapter(Context c) {
        this.dbHelper = new DbHelper(c);
    }

    public static synchronized DbAdapter getInstance(Context c) {
        if (DbAdapter.instance == null) {
            // Only the first call's Context is used, and only through its application context;
            // later calls ignore c.
            DbAdapter.instance = new DbAdapter(c.getApplicationContext());
        }
        return DbAdapter.instance;
    }

    /**
     * Drops the reference without closing its connection or helper, so the next getInstance builds
     * a fresh adapter and DbHelper.
     */
    public static void resetInstance() {
        DbAdapter.instance = null;
    }

    /**
     * Replaces the cached connection; if the given one is closed, the next getDatabase call drops
     * it and opens a new one.
     */
    public static synchronized void setDb(Context c, SQLiteDatabase db) {
        DbAdapter.getInstance(c).db = db;
    }

    private synchronized SQLiteDatabase getDatabase() throws Exception {
        // A connection closed elsewhere, for example by close(), stays referenced, so it is
        // dropped here before reuse.
        if (db != null && !db.isOpen()) {
            Log.i(LOG_TAG, "Dismissing closed database connection.");
            db = null;
        }

        if (db == null) {
            db = this.getNewConnection();
        }
        // getNewConnection returns null when there is no helper or every retry failed.
        if (db == null) {
            Log.e(LOG_TAG, "Could not open the database");
            throw new Exception("Could not load the database");
        }
        return db;
    }

    public static synchronized SQLiteDatabase getDatabase(Context c) throws Exception {
        return DbAdapter.getInstance(c).getDatabase();
    }

    private void beginTransaction () {
        try {
            this.getDatabase().beginTransaction();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not begin transaction.");
            e.printStackTrace();
        }
    }

    public static void beginTransaction(Context c) {
        DbAdapter.getInstance(c).beginTransaction();
    }

    /**
     * Marks success and then ends the transaction itself, so callers use this instead of
     * endTransaction, not before it.
     */
    private void setTransactionSuccessfull () {
        try {
            this.getDatabase().setTransactionSuccessful();
            this.endTransaction();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not mark transaction as successful or it could not be ended.");
            e.printStackTrace();
        }
    }
    public static void setTransactionSuccessfull(Context c) {
        DbAdapter.getInstance(c).setTransactionSuccessfull();
    }

    private void endTransaction() {
        try {
            this.getDatabase().endTransaction();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Could not end a transaction.");
            e.printStackTrace();
        }
    }

    public static void endTransaction(Context c) {
        DbAdapter.getInstance(c).endTransaction();
    }

    private synchronized SQLiteDatabase getNewConnection () {
        SQLiteDatabase database = null;

        if (this.dbHelper != null) {
            // Retry opening the database a maximum of 10 times, 500 milliseconds apart,
            // which results in a possible 5 second hang if resources are locked.
            Log.i(LOG_TAG, "Trying to get a new database connection.");
            int retry = 0;
            do {
                try {
                    // If getWritableDatabase succeeds but setLocale throws, the open connection is
                    // kept and counts as a success, because only a null or closed result triggers
                    // a retry.
                    database = this.dbHelper.getWritableDatabase();
                    database.setLocale(Locale.getDefault());
                } catch (Exception exc) {
                    Log.e(LOG_TAG, "Error at open()");
                    exc.printStackTrace();
                }

                // Clearing a closed result keeps the loop condition true; the sleep also runs
                // after the last failed attempt.
                if (database == null || !database.isOpen()) {
                    Log.i(LOG_TAG, "Could not open the database, retry in 500ms");
                    database = null;
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                retry++;
            } while (database == null && retry < 10);
            if (database != null) {
                Log.i(LOG_TAG, "Database connection created.");
            } else {
                Log.w(LOG_TAG, "Could not create new database connection.");
            }
            return database;
        } else {
            return null;
        }
    }

    /**
     * The fields stay set, so a later getDatabase sees the closed connection and reopens it
     * through the same helper.
     */
    public void close () {
        if (this.db != null) {
            this.db.close();
        }
        if (this.dbHelper != null) {
            this.dbHelper.close();
        }
    }

    /**
     * Runs close when the garbage collector reclaims the adapter, which with the static singleton
     * can happen only after resetInstance drops it.
     */
    @Override
	protected void finalize () throws Throwable {
		this.close();
		Log.i(LOG_TAG, "Database closed at finalize()");

		super.finalize();
	}

}
