package app.database;

import android.net.Uri;

/** Provider address of the user table (the signed-in user's data and settings). */
public final class UserContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/user");
    public static final Uri CONTENT_URI = contentUri;

    private UserContract() {
    }
}
