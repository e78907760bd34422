package filter;

import android.content.DialogInterface;
import android.widget.EditText;

import app.dialog.InputDialog;

/** OK button of an InputDialog: hands the typed text and the dialog's extras to its listener. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final InputDialog dialog;
    public final EditText editText;
    public final int action;

    public DialogButtonListener(InputDialog dialog, EditText editText, int action) {
        this.dialog = dialog;
        this.editText = editText;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (dialog.inputListener != null) {
            dialog.inputListener.onInput(editText.getText().toString(), dialog.getArguments().getBundle("extras"));
        }
    }
}
