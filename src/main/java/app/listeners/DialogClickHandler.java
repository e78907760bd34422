/*
 * Closes the dialog on a button click: action 1 cancels it, actions 5 and 8 dismiss it, and any
 * other action leaves it open.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickHandler(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (action != 0) {
            if (action == 1) {
                dialog.cancel();
            } else if (action == 5 || action == 8) {
                dialog.dismiss();
            }
        }
    }
}
