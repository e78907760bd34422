/*
 * Routes the option dialog's clicks by type: 0 cancels, 1 continues with the stored selectedIndex,
 * and any other type records the tapped row.
 */
package app.ui.widget;

import android.content.DialogInterface;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final WidgetOptionDialog dialog;

    public ChoiceClickListener(WidgetOptionDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int index) {
        switch (this.type) {
            case 0:
                this.dialog.cancelListener.onCancel(dialogInterface);
                return;
            case 1:
                // For a button, index is a button id rather than a row, so the stored selection is
                // passed on instead.
                this.dialog.continueListener.onClick(dialogInterface, this.dialog.selectedIndex);
                return;
            default:
                this.dialog.selectedIndex = index;
        }
    }
}
