/*
 * Asks whether repeated entries keep a fixed exchange rate or refresh it, with a description
 * chosen by entry type, and reports the choice as a boolean. createDialog stores the type and the
 * current choice in the arguments. onAttach lets the parent fragment set the listener, which is
 * not kept across recreation. A tap on either radio button reports the choice and closes the
 * dialog, so the dialog has no buttons.
 */
package com.garlalio.android.expensoor.activities.entry.edit.repeat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.model.EntryModel;

/** Fixed or refreshed exchange rate for the repeated entries of an entry type. */
public class UpdateRateDialog extends DialogFragment {
    private static final String ARGS_ENTRY_TYPE = "entry_type";
    private static final String ARGS_FIXED = "fixed";

    public interface OnItemSelected {
        void onItemSelected(boolean isFixed);
    }

    private OnItemSelected onItemSelected;

    @Override
    public void onAttach(Activity activity) {
        // The parent fragment must implement OnFragmentAttached so that it can call
        // setOnItemSelected; otherwise this cast or call fails.
        super.onAttach(activity);
        ((OnFragmentAttached) getParentFragment()).onFragmentAttached(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = View.inflate(getActivity(), R.layout.dialog_update_exchange_rate, null);
        EntryModel.Type type = (EntryModel.Type) getArguments().getSerializable(ARGS_ENTRY_TYPE);
        String message;
        // Income and transaction each get their own text. Any other type, null included, falls
        // back to the expense text.
        if (EntryModel.Type.INCOME.equals(type)) {
            message = getString(R.string.entry_add_edit_update_rate_income_text);
        } else if (EntryModel.Type.TRANSACTION.equals(type)) {
            message = getString(R.string.entry_add_edit_update_rate_transaction_text);
        } else {
            message = getString(R.string.entry_add_edit_update_rate_expense_text);
        }
        ((TextView) layout.findViewById(R.id.tvDescription)).setText(message + " " + getString(R.string.entry_add_edit_update_rate_info_text));

        RadioGroup group = layout.findViewById(R.id.rgExchangeRate);
        // getBoolean returns false when the argument is absent, so the refresh option is then
        // preselected.
        group.check(getArguments().getBoolean(ARGS_FIXED) ? R.id.rbFixed : R.id.rbRefresh);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSelected != null) {
                    // Both buttons share this listener, and the id of the clicked view sets the
                    // flag, true only for rbFixed. A tap on the already checked button still
                    // reports.
                    onItemSelected.onItemSelected(v.getId() == R.id.rbFixed);
                }
                dismiss();
            }
        };
        ((RadioButton) layout.findViewById(R.id.rbFixed)).setOnClickListener(listener);
        ((RadioButton) layout.findViewById(R.id.rbRefresh)).setOnClickListener(listener);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.entry_add_edit_update_rate_title)
                .setView(layout)
                .create();
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public static UpdateRateDialog createDialog(EntryModel.Type entryType, boolean isFixed) {
        UpdateRateDialog dialog = new UpdateRateDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_ENTRY_TYPE, entryType);
        args.putBoolean(ARGS_FIXED, isFixed);
        dialog.setArguments(args);
        return dialog;
    }
}
