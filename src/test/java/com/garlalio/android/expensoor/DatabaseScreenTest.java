package com.garlalio.android.expensoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.db.v1.From4;
import com.garlalio.android.expensoor.db.v1.From6;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The debug database screen: picking a table shows its rows, a custom query shows its result, a
 * faulty query shows the database's error; a v1 upgrade step that fails part way is rolled back, and
 * in From4 a failed statement skips only itself.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseScreenTest {
    @Test
    public void showsATableAndRunsQueries() {
        AndroidDatabaseManager screen = Robolectric.buildActivity(AndroidDatabaseManager.class).setup().get();
        screen.dbHelper.getWritableDatabase().execSQL("CREATE TABLE probe (name TEXT)");
        screen.dbHelper.getWritableDatabase().execSQL("INSERT INTO probe VALUES ('a'), ('b')");
        ScrollView scroll = (ScrollView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout root = (LinearLayout) scroll.getChildAt(0);
        Spinner tables = (Spinner) root.getChildAt(0);

        tables.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        String first = tables.getItemAtPosition(1).toString();
        assertTrue(screen.statusText.getText().toString().startsWith(first + ": "));

        ((EditText) root.getChildAt(1)).setText("SELECT name FROM probe ORDER BY name");
        screen.submitButton.performClick();
        assertEquals("Queru Executed successfully.Number of rows returned :2", screen.statusText.getText().toString());
        assertEquals(3, screen.tableLayout.getChildCount()); // header and two rows

        ((EditText) root.getChildAt(1)).setText("SELECT nothing FROM nowhere");
        screen.submitButton.performClick();
        assertTrue(screen.statusText.getText().toString().startsWith("Error:"));
    }

    /** A v1 step that fails part way (here its column exists already) leaves no change behind. */
    @Test
    public void failedV1StepRollsBack() {
        V1DbHelper helper = V1DbHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("UPDATE currency SET position = 1");
        try {
            new From6(RuntimeEnvironment.getApplication(), db).upgrade();
            fail();
        } catch (SQLiteException expected) {
            // duplicate column settings
        }
        Cursor c = db.rawQuery("SELECT position FROM currency WHERE code = ?", new String[]{"JPY"});
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        c.close();
        helper.resetDb();
    }

    /** From4 on a database that has its columns already still fills the tag counts. */
    @Test
    public void v1From4GoesOnPastAnExistingColumn() {
        V1DbHelper helper = V1DbHelper.getInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO tag (id, name, deleted) VALUES (1, 'Food', 0)");
        db.execSQL("INSERT INTO expense (id, deleted) VALUES (1, 0)");
        db.execSQL("INSERT INTO tag_to_expense (rel_expense_id, rel_tag_id) VALUES (1, 1)");
        new From4(RuntimeEnvironment.getApplication(), db).upgrade();
        Cursor c = db.rawQuery("SELECT normalized_name, count_entries FROM tag WHERE id = 1", null);
        assertTrue(c.moveToFirst());
        assertEquals("food", c.getString(0));
        assertEquals(1, c.getInt(1));
        c.close();
        helper.resetDb();
    }
}
