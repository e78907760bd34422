/*
 * Offers the three entry kinds as a plain item list and passes the tapped index to whatever
 * confirm listener the host has set; a cancel is passed to the cancel listener. The listeners are
 * kept only in fields, so onAttach asks a host that implements OnFragmentAttached to set them
 * again each time the fragment attaches, including after recreation.
 */
package com.garlalio.android.expensoor.activities.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;

/**
 * First step of a widget's setup: what it adds (0 expense, 1 income, 2 transaction). The host
 * sets the listeners in onFragmentAttached.
 */
public class ConfigureDialog extends DialogFragment {

    private DialogInterface.OnClickListener onConfirmListener;
    private DialogInterface.OnCancelListener onCancelListener;

    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        onConfirmListener = listener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnFragmentAttached gets no callback, and the dialog then
        // ignores both taps and cancels.
        if (context instanceof OnFragmentAttached) {
            ((OnFragmentAttached) context).onFragmentAttached(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] options = {
                getString(R.string.widget_option_expense),
                getString(R.string.widget_option_income),
                getString(R.string.widget_option_transaction)
        };
        return new AlertDialog.Builder(requireActivity())
                .setItems(options, (dialog, which) -> {
                    if (onConfirmListener != null) {
                        onConfirmListener.onClick(dialog, which);
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}
