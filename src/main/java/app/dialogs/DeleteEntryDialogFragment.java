/*
 * Builds the confirmation dialog for deleting an entry from the fragment arguments, reading the
 * serialized entry under "entry_model" and the flag under "repeating_entry". The title is chosen
 * first, from the reconciliation string or from the entry type's ordinal. The body depends only on
 * the flag: a repeating entry gets a three-item list whose clicks go to deleteListener, and any
 * other entry gets Delete and Cancel buttons. The host activity must implement
 * FragmentAttachListener, because onAttach casts to it and hands this fragment over.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.dialog.AlertDialogBuilder;
import app.callbacks.AlertDialogParams;
import app.entries2.DeleteEntryClickListener;
import app.listeners.DialogClickHandler;
import logging.AppLog;
import app.main.FragmentAttachListener;
import com.garlalio.android.expensoor.R;
import ui.EntryRecord;
import ui.RecordType;

public class DeleteEntryDialogFragment extends DialogFragment {

    /**
     * Serves as the item-click listener for repeating entries and as the positive-button listener
     * otherwise. It is read once inside onCreateDialog, so a value assigned after the dialog is
     * built does not reach it.
     */
    public DeleteEntryClickListener deleteListener;

    @Override
    public final void onAttach(Activity activity) {
        // A host activity that does not implement FragmentAttachListener fails here with a
        // ClassCastException.
        super.onAttach(activity);
        ((FragmentAttachListener) activity).attachFragment(this);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        // Title and items are written straight into the builder's params object rather than
        // through setter calls.
        AlertDialogParams params = (AlertDialogParams) builder.params;
        // getSerializable yields null when the key is absent, and getBoolean yields false, so a
        // missing flag is treated as a non-repeating entry.
        EntryRecord entry = (EntryRecord) getArguments().getSerializable("entry_model");
        boolean isRepeatingEntry = getArguments().getBoolean("repeating_entry");
        RecordType entryType = (entry != null) ? entry.objectType : null;

        String title = "";

        // The reconciliation check comes before the repeating flag, so a repeating reconciliation
        // still gets the reconciliation title.
        if (entry != null && entry.isReconciliation()) {
            title = getResources().getString(R.string.entry_details_reconciliation_delete_title);
        } else if (isRepeatingEntry) {
            // Ordinals 0, 1 and 2 pick the expense, income and transaction strings. Any other
            // ordinal only logs, so the title stays as the empty string.
            switch (entryType.ordinal()) {
                case 0:
                    title = getResources().getString(R.string.entry_details_expense_repeat_delete_title);
                    break;
                case 1:
                    title = getResources().getString(R.string.entry_details_income_repeat_delete_title);
                    break;
                case 2:
                    title = getResources().getString(R.string.entry_details_transaction_repeat_delete_title);
                    break;
                default:
                    AppLog.instance.log("Unsupported entry type when retrieving dialog title.", new Object[0]);
                    break;
            }
        } else {
            switch (entryType.ordinal()) {
                case 0:
                    title = getResources().getString(R.string.entry_details_expense_delete_title);
                    break;
                case 1:
                    title = getResources().getString(R.string.entry_details_income_delete_title);
                    break;
                case 2:
                    title = getResources().getString(R.string.entry_details_transaction_delete_title);
                    break;
                default:
                    AppLog.instance.log("Unsupported entry type when retrieving dialog title.", new Object[0]);
                    break;
            }
        }

        params.title = title;

        if (isRepeatingEntry) {
            String[] items = new String[0];
            // This re-reads the same value entryType already holds.
            entryType = entry != null ? entry.objectType : null;

            // This switch has no default, so an ordinal outside 0 to 2 leaves params.items as the
            // empty array.
            switch (entryType.ordinal()) {
                case 0:
                    // Every type lists its options in the same order: current, tail, all.
                    // Positions 0, 1 and 2 therefore mean the same choice whatever the type.
                    items = new String[]{
                            getResources().getString(R.string.entry_details_expense_repeat_delete_current),
                            getResources().getString(R.string.entry_details_expense_repeat_delete_tail),
                            getResources().getString(R.string.entry_details_expense_repeat_delete_all)
                    };
                    break;
                case 1:
                    items = new String[]{
                            getResources().getString(R.string.entry_details_income_repeat_delete_current),
                            getResources().getString(R.string.entry_details_income_repeat_delete_tail),
                            getResources().getString(R.string.entry_details_income_repeat_delete_all)
                    };
                    break;
                case 2:
                    items = new String[]{
                            getResources().getString(R.string.entry_details_transaction_repeat_delete_current),
                            getResources().getString(R.string.entry_details_transaction_repeat_delete_tail),
                            getResources().getString(R.string.entry_details_transaction_repeat_delete_all)
                    };
                    break;
            }

            DeleteEntryClickListener listener = deleteListener;

            params.items = items;
            params.itemClickListener = listener;
        } else {
            builder.setPositiveButton(getString(R.string.delete), deleteListener);
            // Cancel gets a fresh DialogClickHandler built with 9, not deleteListener.
            builder.setNegativeButton(getString(R.string.cancel), new DialogClickHandler(9));
        }

        return builder.create();
    }
}
