package com.garlalio.android.expensoor.activities.budget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;

/** Delete confirmation for a budget; the parent hands in the delete listener when the dialog attaches. */
public class DeleteDialog extends DialogFragment {

    private OnFragmentAttached parent;
    private DialogInterface.OnClickListener listener;

    public void setParent(OnFragmentAttached parent) {
        this.parent = parent;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A recreated dialog has no parent set; its host activity is the parent then.
        (parent != null ? parent : (OnFragmentAttached) context).onFragmentAttached(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.messagebox_budget_delete)
                .setMessage(R.string.budget_details_delete_notice)
                .setPositiveButton(R.string.delete, listener)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
