/*
 * Finishes the widget configuration activity when one of its dialogs is cancelled.
 */
package app.main;

import android.content.DialogInterface;

public final class DialogFinishListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final WidgetConfigActivity owner;

    public DialogFinishListener(WidgetConfigActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Both branches call finish, so the kind makes no difference here. WidgetConfigActivity
        // passes 0 for the configure dialog and 1 for the pick dialog.
        switch (this.kind) {
            case 0: {
                owner.finish();
                return;
            }
            default: {
                owner.finish();
                return;
            }
        }
    }
}
