/*
 * Shows a single-choice list of three repeat-end options, preselects the EndType passed to
 * createDialog, and hands the tapped row to a listener before closing. The choice travels only in
 * the fragment arguments. The listener is not saved, so onAttach asks the parent fragment to wire
 * it again each time the dialog attaches, including after the dialog is recreated. A tap closes
 * the dialog at once, with no OK button.
 */
package com.garlalio.android.expensoor.activities.entry.edit.repeat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.entry.edit.EditEntryRepeatForm;

/** Single choice of how a repeat ends; the listener gets the chosen EndType ordinal as which. */
public class EndRepeatDialog extends DialogFragment {
    private static final String ARGS_END_TYPE = "end";

    private DialogInterface.OnClickListener onConfirmListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((OnFragmentAttached) getParentFragment()).onFragmentAttached(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The labels are matched to EndType by position, so their order must follow EndType's
        // declaration order. The preselected row is endType.ordinal(), and the listener reads
        // which the same way.
        String[] values = new String[]{
                getString(R.string.entry_add_edit_repeat_end_never),
                getString(R.string.entry_add_edit_repeat_end_on),
                getString(R.string.entry_add_edit_repeat_end_after),
        };
        // Arguments without an EndType fail at ordinal() below.
        EditEntryRepeatForm.EndType endType = (EditEntryRepeatForm.EndType) getArguments().getSerializable(ARGS_END_TYPE);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.dialog_checkedtextview_item, values);
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(adapter, endType.ordinal(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onClick(dialog, which);
                        }
                        dialog.dismiss();
                    }
                })
                .create();
    }

    public void setOnConfirmListener(DialogInterface.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public static EndRepeatDialog createDialog(EditEntryRepeatForm.EndType endType) {
        EndRepeatDialog dialog = new EndRepeatDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_END_TYPE, endType);
        dialog.setArguments(args);
        return dialog;
    }
}
