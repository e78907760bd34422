package com.garlalio.android.expensoor.fragments;

import android.os.Bundle;

/** Gen-B name of the modal spinner (app.dialog.LoadingDialog), with its optional message. */
public class LoadingDialog extends app.dialog.LoadingDialog {

    public static LoadingDialog createDialog() {
        return createDialog(null);
    }

    public static LoadingDialog createDialog(String text) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString("text", text);
        dialog.setArguments(args);
        return dialog;
    }
}
