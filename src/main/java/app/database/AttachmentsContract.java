package app.database;

import android.net.Uri;

/** Provider address of the images table (entry attachments). */
public final class AttachmentsContract {
    public static final Uri contentUri = Uri.parse("content://com.garlalio.android.expensoor.provider/images");
    public static final Uri CONTENT_URI = contentUri;

    private AttachmentsContract() {
    }
}
