package app.database;

import android.net.Uri;

/** Provider addresses of the budgets table and of the budget list for a given day. */
public final class BudgetsContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/budgets");
    public static final Uri CONTENT_URI = contentUri;
    public static final Uri TODAY_URI = Uri.parse("content://com.garlalio.android.expensoor.provider/budgetsList");

    private BudgetsContract() {
    }
}
