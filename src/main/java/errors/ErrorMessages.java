package errors;

import android.content.Context;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.model.SyncError;

import ui.BaseEntity;

/**
 * Shows why an entity failed to sync: the server's message, or a general one.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static void showError(Context context, BaseEntity entity, TextView view) {
        SyncError error = entity.getSyncError();
        String message = error == null || error.details() == null ? null : error.details().message();
        view.setText(message == null || message.isEmpty() ? context.getString(R.string.error_an_error_occurred_please_try_again_later) : message);
    }
}
