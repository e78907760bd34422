/*
 * Shows a dialog asking how much of a repeating entry's series an update should cover: the current
 * one, from the current one to the end, or all. The labels are worded by entry type, and the
 * arguments say which scopes are enabled. The choice goes to listener, which must be set before
 * the dialog is created.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;

import app.callbacks.AlertDialogParams;
import budget.ui.BudgetScopeAdapter;
import app.dialog.AlertDialogBuilder;
import app.listeners.ActionClickListener;
import app.main.FragmentAttachListener;
import ui.RecordType;

import java.util.ArrayList;

public class UpdateScopeDialogFragment extends DialogFragment {

    public ActionClickListener listener;

    /**
     * The host activity must implement FragmentAttachListener, or the cast fails. Attaching gives
     * the host its chance to set listener before onCreateDialog reads it.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ((FragmentAttachListener) getActivity()).attachFragment(this);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(getActivity());
        // The arguments must hold "entry_type". Ordinal 2 gets the transaction labels, 1 the
        // income labels and any other the expense labels, always in the order current, tail, all.
        int ordinal = ((RecordType) getArguments().getSerializable("entry_type")).ordinal();
        final String[] labels;
        switch (ordinal) {
            case 2: {
                labels = new String[]{getString(R.string.entry_add_edit_update_transaction_current),
                        getString(R.string.entry_add_edit_update_transaction_tail), getString(R.string.entry_add_edit_update_transaction_all)};
                break;
            }
            case 1: {
                labels = new String[]{getString(R.string.entry_add_edit_update_income_current),
                        getString(R.string.entry_add_edit_update_income_tail), getString(R.string.entry_add_edit_update_income_all)};
                break;
            }
            default: {
                labels = new String[]{getString(R.string.entry_add_edit_update_expense_current),
                        getString(R.string.entry_add_edit_update_expense_tail), getString(R.string.entry_add_edit_update_expense_all)};
            }
        }

        final ArrayList<Integer> enabledScopes = getArguments().getIntegerArrayList("enabled_scopes");
        BudgetScopeAdapter adapter = new BudgetScopeAdapter(getContext(), labels, enabledScopes, 1);

        dialogBuilder.setTitle(R.string.entry_add_edit_update_title);
        ActionClickListener clickListener = listener;
        // The adapter and listener are written straight into the builder's params rather than
        // through setter calls.
        AlertDialogParams params = (AlertDialogParams) dialogBuilder.params;
        params.adapter = adapter;
        params.onClickListener = clickListener;

        return dialogBuilder.create();
    }
}
