/*
 * Opens the app's version-1 SQLite database through one shared helper whose file name and schema
 * version come from app resources. Creation and upgrades both go through a single migration
 * switch. onCreate starts at step 2, and onUpgrade starts at the stored old version. Each step is
 * a separate class given the database and, from step 2 on, the context. resetDb deletes the file
 * and clears the shared helper, so the next getInstance call builds a new one.
 */
package com.garlalio.android.expensoor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.db.v1.From1;
import com.garlalio.android.expensoor.db.v1.From2;
import com.garlalio.android.expensoor.db.v1.From3;
import com.garlalio.android.expensoor.db.v1.From4;
import com.garlalio.android.expensoor.db.v1.From5;
import com.garlalio.android.expensoor.db.v1.From6;
import com.garlalio.android.expensoor.db.v1.From7;
import com.garlalio.android.expensoor.db.v1.From8;
import com.garlalio.android.expensoor.db.v1.From9;

import timber.log.Timber;

public class V1DbHelper extends BaseDbHelper {

    private static V1DbHelper instance = null;
    private final Context context;

    private V1DbHelper(Context context) {
        super(context,
                context.getResources().getString(R.string.db_v1_name),
                context.getResources().getInteger(R.integer.db_v1_version));
        this.context = context;
    }

    public static V1DbHelper getInstance(Context context) {
        // The first caller's context is stored and used by all later migrations; later calls get
        // this same object whatever context they pass.
        if(instance == null) {
            instance = new V1DbHelper(context);
        }
        return instance;
    }

    public void resetInstance() {
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Timber.i("V1 DB helper onCreate");
        // Passing 2 makes the switch start at case 2 and fall through From2 to From9, so From1 is
        // never run here.
        upgrade(db, 2);
    }

    // From version 2 on, each step falls through and applies every later migration.
    private void upgrade(SQLiteDatabase db, int oldVersion) {
        // There is no default branch, so an oldVersion outside 1 to 9 runs no step.
        switch (oldVersion) {
            case 1:
                From1 from1 = new From1(db);
                from1.upgrade();
                // This break stops the chain, so a version-1 database gets only From1's changes in
                // this call.
                break;
            case 2:
                From2 from2 = new From2(context, db);
                from2.upgrade();
            case 3:
                From3 from3 = new From3(context, db);
                from3.upgrade();
            case 4:
                From4 from4 = new From4(context, db);
                from4.upgrade();
            case 5:
                From5 from5 = new From5(context, db);
                from5.upgrade();
            case 6:
                From6 from6 = new From6(context, db);
                from6.upgrade();
            case 7:
                From7 from7 = new From7(context, db);
                from7.upgrade();
            case 8:
                From8 from8 = new From8(context, db);
                from8.upgrade();
            case 9:
                From9 from9 = new From9(context, db);
                from9.upgrade();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Timber.i("V1 DB helper onUpgrade from " + oldVersion + " to " + newVersion);

        upgrade(db, oldVersion);
    }

    public void resetDb() {
        close();
        // The file is deleted by its resource name after close(). The singleton is cleared last,
        // so getInstance cannot hand back this closed helper.
        context.deleteDatabase(context.getResources().getString(R.string.db_v1_name));
        resetInstance();
    }

}
