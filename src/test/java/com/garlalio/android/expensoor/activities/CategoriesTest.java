/*
 * Checks the screens that add a category and a tag against the app's content provider. confirm
 * opens AddCategoryActivity for an expense category with a name already filled in and taps the
 * confirm menu item. The test reads the returned tag_id, looks the row up by _id, and then passes
 * that id to AddTagActivity as the tag's category. A user is signed up first, so the stub server
 * is started once for the class.
 */
package com.garlalio.android.expensoor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.TestRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.database.CategoriesContract;
import app.database.TagsTable;
import stubserver.StubServer;
import ui.RecordType;

/**
 * Job 13: a category made on AddCategoryActivity is stored and its id handed back, a name the type has is refused;
 * a tag made on AddTagActivity is stored in the chosen category.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * The screen is returned unfinished or finished, so callers can tell an accepted name from a
     * refused one.
     */
    private static Activity confirm(String name) {
        Intent intent = AddCategoryActivity.createIntent(RuntimeEnvironment.getApplication(), RecordType.EXPENSE, name);
        Activity screen = Robolectric.buildActivity(AddCategoryActivity.class, intent).setup().get();
        shadowOf(screen).clickMenuItem(R.id.action_confirm);
        return screen;
    }

    @Test
    public void addsCategoryThenATagInIt() throws Exception {
        TestRun.signUp("cat@example.com");
        // The name has spaces around it; the stored row is checked as "Coffee", so it is trimmed
        // before saving.
        Activity screen = confirm("  Coffee ");
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The category's id comes back in an extra named tag_id and is used below as the _id to
        // query.
        String id = shadow.getResultIntent().getStringExtra("tag_id");
        try (Cursor c = screen.getContentResolver().query(CategoriesContract.CONTENT_URI, null,
                "_id = ?", new String[] {id}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Coffee", c.getString(c.getColumnIndexOrThrow("name")));
            assertEquals("expense", c.getString(c.getColumnIndexOrThrow("type")));
        }
        // the same name again is refused and the screen stays open
        assertFalse(confirm("coffee").isFinishing());

        // The category id from the first screen is what links the new tag to that category.
        Intent tagIntent = AddTagActivity.createIntent(RuntimeEnvironment.getApplication(), RecordType.EXPENSE, id, "Beans");
        Activity tagScreen = Robolectric.buildActivity(AddTagActivity.class, tagIntent).setup().get();
        shadowOf(tagScreen).clickMenuItem(R.id.action_confirm);
        String tagId = shadowOf(tagScreen).getResultIntent().getStringExtra("tag_id");
        try (Cursor c = tagScreen.getContentResolver().query(TagsTable.contentUri, null, "_id = ?", new String[] {tagId}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Beans", c.getString(c.getColumnIndexOrThrow("name")));
            // The tag's categoryID column holds the same string id that the category screen
            // returned.
            assertEquals(id, c.getString(c.getColumnIndexOrThrow("categoryID")));
        }
    }
}
