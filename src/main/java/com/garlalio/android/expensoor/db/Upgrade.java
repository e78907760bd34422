/*
 * Runs the step-by-step schema upgrades for an old database version and offers a CSV export of
 * whole tables. Both constructors store the application context and connection in static fields,
 * which export then reads. export therefore works only after an Upgrade was constructed, and it
 * uses the connection given most recently. From1 calls export through these statics, which is why
 * the fields are set before the switch runs any step.
 */
package com.garlalio.android.expensoor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garlalio.android.expensoor.db.upgrade.From1;
import com.garlalio.android.expensoor.db.upgrade.From2;
import com.garlalio.android.expensoor.db.upgrade.From3;
import com.garlalio.android.expensoor.db.upgrade.From4;
import com.garlalio.android.expensoor.db.upgrade.From5;
import com.garlalio.android.expensoor.db.upgrade.From6;
import com.garlalio.android.expensoor.db.upgrade.From7;
import com.garlalio.android.expensoor.db.upgrade.From8;
import com.garlalio.android.expensoor.db.upgrade.From9;
import com.garlalio.android.expensoor.util.Log;

import java.io.FileOutputStream;

public class Upgrade {
    private static final String LOG_TAG = "db.upgrade";
    private static Context context;
    private static SQLiteDatabase db;

    public Upgrade (Context c, SQLiteDatabase db) {
        context = c.getApplicationContext();
        Upgrade.db = db;
    }
    public Upgrade (Context c, SQLiteDatabase db, int oldVersion, int newVersion ) {
        context = c.getApplicationContext();
        Upgrade.db = db;
        // Case 1 runs From1 and stops; from case 2 on there is no break, so every later step runs
        // too: an oldVersion of 4 runs From4 through From9. Any other value runs nothing.
        switch (oldVersion) {
            case 1:
                From1 from1 = new From1(db);
                from1.upgrade();
                break;

            case 2:
                From2 from2 = new From2(c, db);
                from2.upgrade();

            case 3:
                From3 from3 = new From3(c, db);
                from3.upgrade();

            case 4:
                From4 from4 = new From4(c, db);
                from4.upgrade();

            case 5:
                From5 from5 = new From5(c, db);
                from5.upgrade();

            case 6:
                From6 from6 = new From6(c, db);
                from6.upgrade();

            case 7:
                From7 from7 = new From7(c, db);
                from7.upgrade();

            case 8:
                From8 from8 = new From8(c, db);
                from8.upgrade();

            case 9:
                From9 from9 = new From9(c, db);
                from9.upgrade();
        }
    }

    /**
     * Each row becomes one comma-separated line with no header, written to the app-private file
     * table.csv and replacing any earlier file of that name; returns false if writing fails.
     */
    public static boolean export (String table) {
        Log.i(LOG_TAG, "Exporting " + table);
        Cursor c = db.query(table, null, null, null, null, null, null);

        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            for (int i=0; i<c.getColumnCount(); i++) {
                String value = c.getString(i);

                // Null is written as a quoted empty field, the same output an empty string gets
                // below.
                if (value == null) {
                    sb.append("\"\"");
                    if (i < c.getColumnCount() - 1) {
                        sb.append(",");
                    }
                    continue;
                }

                // Quotes are backslash-escaped, and fields with a comma or no characters are
                // wrapped in quotes: a"b,c becomes "a\"b,c".
                if (value.contains("\"")) {
                    value = value.replace("\"", "\\\"");
                }

                if (value.contains(",") || value.length() == 0) {
                    value = String.format("\"%s\"", value);
                }
                sb.append(value);
                if (i < c.getColumnCount() - 1) {
                    sb.append(",");
                }
            }
            sb.append("\n");
        }

        String file_name = table + ".csv";
        FileOutputStream fos;
        try {
            fos = context.openFileOutput(file_name, Context.MODE_PRIVATE);
            fos.write(sb.toString().getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.e(LOG_TAG, "Export error for " + table);
            Log.e(LOG_TAG, e.getMessage());
            e.printStackTrace();
            c.close();
            return false;
        }
        c.close();
        return true;
    }

}
