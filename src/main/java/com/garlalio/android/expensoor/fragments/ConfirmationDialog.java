/*
 * A DialogFragment that keeps its title, text, button labels and cancel flag in its arguments and
 * rebuilds an AlertDialog from them in onCreateDialog. The two click listeners live only in
 * fields. onAttach lets the host put them back before onCreateDialog reads them, so the order of
 * these lifecycle calls is what connects the buttons to their actions.
 */
package com.garlalio.android.expensoor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.activities.OnFragmentAttached;

/**
 * Title, text and one or two buttons. The listeners are not kept across recreation: the host
 * (parent fragment, else activity) sets them again in onFragmentAttached, matched by tag.
 */
public class ConfirmationDialog extends DialogFragment {

    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * One-button form: the negative label is null, so no negative button appears, and the dialog
     * can be dismissed.
     */
    public static ConfirmationDialog createDialog(String title, String text, String positiveLabel) {
        return createDialog(title, text, positiveLabel, null, true);
    }

    public static ConfirmationDialog createDialog(String title, String text, String positiveLabel,
            String negativeLabel, boolean cancelable) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        args.putString("positive_label", positiveLabel);
        args.putString("negative_label", negativeLabel);
        args.putBoolean("cancelable", cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnPositiveButtonClickListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setOnNegativeButtonClickListener(DialogInterface.OnClickListener listener) {
        negativeListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins over the activity. If the host does not implement
        // OnFragmentAttached, it gets no call, and a button without a listener only dismisses the
        // dialog.
        Object host = getParentFragment() != null ? getParentFragment() : getActivity();
        if (host instanceof OnFragmentAttached) {
            ((OnFragmentAttached) host).onFragmentAttached(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        boolean cancelable = args.getBoolean("cancelable", true);
        // The flag goes to both the fragment and the builder, so back presses and outside touches
        // obey it.
        setCancelable(cancelable);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("text"))
                .setCancelable(cancelable)
                .setPositiveButton(args.getString("positive_label"), positiveListener);
        // The negative button is added only when a label was stored. Passing a null negativeLabel
        // to the five-argument create gives a single-button dialog.
        if (args.getString("negative_label") != null) {
            builder.setNegativeButton(args.getString("negative_label"), negativeListener);
        }
        return builder.create();
    }
}
