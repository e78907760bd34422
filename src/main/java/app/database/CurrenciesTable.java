/*
 * Content provider Uri of the currencies table; the class has no instances, and CONTENT_URI
 * aliases contentUri.
 */
package app.database;

import android.net.Uri;

/** Provider address of the currencies table. */
public final class CurrenciesTable {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/currencies");
    public static final Uri CONTENT_URI = contentUri;

    private CurrenciesTable() {
    }
}
