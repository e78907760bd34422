/*
 * Chooses the text for an entity's sync error and sets it on a TextView.
 */
package com.garlalio.android.expensoor.utils;

import android.content.Context;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.SyncError;

import ui.BaseEntity;

/** Shows why an item failed to sync: no connection, the server's message, or a general error. */
public class SyncErrorHelper {

    public static void setErrorText(Context context, BaseEntity model, TextView textView) {
        SyncError error = model.getSyncError();
        String text = null;
        // OFFLINE takes priority over any error object the error carries.
        if (error != null && SyncError.SyncErrorType.OFFLINE.equals(error.getSyncErrorType())) {
            text = context.getString(R.string.error_connection_message);
        } else if (error != null && error.getErrorObject() != null) {
            text = error.getErrorObject().getDescription();
        }
        // A missing error, an error object with a null description, or an empty description all
        // fall back to the generic message, so the view never gets empty text.
        if (text == null || text.isEmpty()) {
            text = context.getString(R.string.error_an_error_occurred_please_try_again_later);
        }
        textView.setText(text);
    }
}
