/*
 * Builds the confirmation dialog for deleting an entry from an entry and a repeating flag that
 * createDialog stores in the fragment arguments. A one-off entry gets Delete and Cancel buttons,
 * while a repeating entry gets a list of three scopes whose index reaches the listener in the
 * order current, tail, all. The title follows the entry type, except that reconciliation entries
 * always get their own title. The click listener lives in a field set through setListener, and the
 * host activity is told each time the dialog attaches.
 */
package com.garlalio.android.expensoor.activities.entry.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.model.EntryModel;

import timber.log.Timber;

public class DeleteDialog extends DialogFragment {

    private static final String ARG_ENTRY_MODEL = "entry_model";
    private static final String ARG_REPEATING = "repeating_entry";

    /**
     * Receives either the positive-button click or the chosen scope index. It must be set before
     * onCreateDialog runs, because the builder takes whatever value it holds at that moment.
     */
    private DialogInterface.OnClickListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        EntryModel entry = (EntryModel) getArguments().getSerializable(ARG_ENTRY_MODEL);
        boolean isRepeating = getArguments().getBoolean(ARG_REPEATING);

        builder.setTitle(getTitle(entry, isRepeating));

        // Repeating entries show a scope list in place of buttons, so the listener's which value
        // is a list position from 0 to 2 instead of a button constant.
        if (isRepeating) {
            addDeleteScopes(builder, (entry != null)?entry.getType():null);
        } else {
            builder.setPositiveButton(getString(R.string.delete), listener);
            // The Cancel handler does nothing; the AlertDialog closes itself after any button
            // click.
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // dismiss
                }
            });
        }

        return builder.create();
    }

    /**
     * Chooses the three scope labels for the entry type and wires them to the shared listener.
     */
    private void addDeleteScopes(AlertDialog.Builder builder, EntryModel.Type type) {
        String[] items;
        switch (type) {
            case EXPENSE:
                items = new String[]{
                    getResources().getString(R.string.entry_details_expense_repeat_delete_current),
                    getResources().getString(R.string.entry_details_expense_repeat_delete_tail),
                    getResources().getString(R.string.entry_details_expense_repeat_delete_all)
                };
                break;
            case INCOME:
                items = new String[]{
                    getResources().getString(R.string.entry_details_income_repeat_delete_current),
                    getResources().getString(R.string.entry_details_income_repeat_delete_tail),
                    getResources().getString(R.string.entry_details_income_repeat_delete_all)
                };
                break;
            case TRANSACTION:
                items = new String[]{
                    getResources().getString(R.string.entry_details_transaction_repeat_delete_current),
                    getResources().getString(R.string.entry_details_transaction_repeat_delete_tail),
                    getResources().getString(R.string.entry_details_transaction_repeat_delete_all)
                };
                break;
            // Types other than the three listed get an empty list, so the dialog shows only its
            // title.
            default:
                items = new String[]{};
                break;
        }

        builder.setItems(items, listener);
    }

    /**
     * Picks the dialog title from the entry type and the repeating flag.
     */
    private String getTitle(EntryModel entry, boolean isRepeating) {
        EntryModel.Type type = (entry != null)? entry.getType() : null;

        // This check runs before the repeating check, so a reconciliation entry gets the
        // reconciliation title even when it repeats.
        if (entry != null && entry.isReconciliation()) {
            return getResources().getString(R.string.entry_details_reconciliation_delete_title);
        }

        if (isRepeating) {
            switch (type) {
                case EXPENSE:
                    return getResources().getString(R.string.entry_details_expense_repeat_delete_title);
                case INCOME:
                    return getResources().getString(R.string.entry_details_income_repeat_delete_title);
                case TRANSACTION:
                    return getResources().getString(R.string.entry_details_transaction_repeat_delete_title);
                // An unknown type logs a warning and leaves the title empty instead of failing.
                default:
                    Timber.w("Unsupported entry type when retrieving dialog title.");
                    return "";
            }
        } else {
            switch (type) {
                case EXPENSE:
                    return getResources().getString(R.string.entry_details_expense_delete_title);
                case INCOME:
                    return getResources().getString(R.string.entry_details_income_delete_title);
                case TRANSACTION:
                    return getResources().getString(R.string.entry_details_transaction_delete_title);
                default:
                    Timber.w("Unsupported entry type when retrieving dialog title.");
                    return "";
            }
        }
    }

    /**
     * The host activity must implement OnFragmentAttached, or this cast throws a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        ((OnFragmentAttached) context).onFragmentAttached(this);
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The only shown way to fill the arguments that onCreateDialog reads; the entry travels as a
     * Serializable.
     */
    public static DeleteDialog createDialog(EntryModel entry, boolean isRepeating) {
        DeleteDialog dialog = new DeleteDialog();

        Bundle args = new Bundle();
        args.putSerializable(ARG_ENTRY_MODEL, entry);
        args.putBoolean(ARG_REPEATING, isRepeating);
        dialog.setArguments(args);

        return dialog;
    }
}
