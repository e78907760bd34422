package app.database;

import android.net.Uri;

/** Provider address of the settings table (one value per setting id). */
public final class SettingsContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/settings");
    public static final Uri CONTENT_URI = contentUri;

    private SettingsContract() {
    }
}
