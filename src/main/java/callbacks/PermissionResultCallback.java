package callbacks;

import androidx.activity.result.ActivityResultCallback;

import app.bridge.ReportingDispatcher;

/**
 * Receives the answer to a permission request and hands it to the reporting dispatcher of the same
 * kind, which records it.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Boolean> {
    public final int kind;

    public PermissionResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        new ReportingDispatcher(kind).deliver(granted);
    }
}
