package com.garlalio.android.expensoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The debug database screen: picking a table shows its rows, a custom query shows its result, a
 * faulty query shows the database's error.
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
}
