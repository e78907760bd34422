/*
 * Content provider Uri for the links between budgets and accounts; contentUri and CONTENT_URI
 * refer to one parsed object.
 */
package app.database;

import android.net.Uri;

/** Provider address of the budget-to-account links. */
public final class BudgetAccountsContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/budgetAccounts");
    public static final Uri CONTENT_URI = contentUri;

    private BudgetAccountsContract() {
    }
}
