/*
 * Handles both EditTextDialog buttons. Kind 0 hands the field's text to the host activity and then
 * closes the dialog; every other kind only closes it.
 */
package app.ui.widget;

import android.content.DialogInterface;

public final class EditTextClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final EditTextDialog dialog;

    public EditTextClickListener(EditTextDialog editTextDialog, int kind) {
        this.kind = kind;
        this.dialog = editTextDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0: {
                EditTextDialog dialog = this.dialog;
                Object activity = dialog.getActivity();
                String text = dialog.binding.editField.getText().toString();
                // An activity without this interface gets no callback, but the dialog still
                // closes.
                if (activity instanceof OnTextEnteredListener) {
                    ((OnTextEnteredListener) activity).onTextEntered(text);
                }

                dialog.dismiss();
                return;
            }
            default: {
                EditTextDialog dialog = this.dialog;
                dialog.dismiss();
                return;
            }
        }
    }
}
