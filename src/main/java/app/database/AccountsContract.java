/*
 * Content provider Uri of the accounts table, parsed once; CONTENT_URI is the same object under
 * another name.
 */
package app.database;

import android.net.Uri;

/** Provider address of the accounts table. */
public final class AccountsContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/accounts");
    public static final Uri CONTENT_URI = contentUri;

    private AccountsContract() {
    }
}
