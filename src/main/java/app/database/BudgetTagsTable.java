/*
 * Content provider Uri for the links between budgets and tags, kept under two names that share one
 * object.
 */
package app.database;

import android.net.Uri;

/** Provider address of the budget-to-tag links. */
public final class BudgetTagsTable {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/budgetTags");
    public static final Uri CONTENT_URI = contentUri;

    private BudgetTagsTable() {
    }
}
