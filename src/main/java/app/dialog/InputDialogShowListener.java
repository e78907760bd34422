/*
 * Once an androidx AlertDialog is shown, rebinds its positive button to a DrawerClickHandler
 * holding this listener and the dialog. Because the button's own click listener is replaced, that
 * click no longer dismisses the dialog by itself.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

import app.click.DrawerClickHandler;

public final class InputDialogShowListener implements DialogInterface.OnShowListener {

	public final InputDialog inputDialog;
	public final EditText editText;

	public InputDialogShowListener(final InputDialog inputDialog, final EditText editText) {
		this.inputDialog = inputDialog;
		this.editText = editText;
	}

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) dialogInterface;

        var b = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        b.setOnClickListener(new DrawerClickHandler(this, dialogInterface));
    }
}
