/*
 * Sets up app.dialog.InputDialog for plain text entry and adapts a four-argument click listener to
 * the parent's two-argument inputListener.
 */
package com.garlalio.android.expensoor.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

/** Gen-B text input dialog over the current app.dialog.InputDialog. */
public class InputDialog extends app.dialog.InputDialog {

    public interface OnClickListener {
        boolean onClick(DialogInterface dialog, int which, String text, Bundle extras);
    }

    public static InputDialog createDialog(String title, String text, Bundle extras) {
        InputDialog dialog = new InputDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        args.putString("inputType", "text");
        args.putBundle("extras", extras);
        dialog.setArguments(args);
        return dialog;
    }

    /** The listener's result says whether the dialog closes. */
    public void setOnPositiveButtonClickListener(final OnClickListener listener) {
        // The adapter adds the dialog and BUTTON_POSITIVE itself. getDialog is called when the
        // button is clicked, not when the listener is set.
        inputListener = (text, extras) -> listener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE, text, extras);
    }
}
