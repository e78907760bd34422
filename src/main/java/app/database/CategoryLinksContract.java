/*
 * Content provider Uri for the budget-to-category links, parsed once when the class loads and
 * exposed under two names.
 */
package app.database;

import android.net.Uri;

/** Provider address of the budget-to-category links. */
public final class CategoryLinksContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/budgetCategories");
    public static final Uri CONTENT_URI = contentUri;

    private CategoryLinksContract() {
    }
}
