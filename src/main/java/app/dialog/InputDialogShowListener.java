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

    /**
     * Runs once the dialog is shown; the handler receives both this listener, with its EditText,
     * and the dialog.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        j.h_2 dialog = (j.h_2) dialogInterface;

        var b = dialog.f.i_3;
        b.setOnClickListener(new DrawerClickHandler(this, dialogInterface));
    }
}
