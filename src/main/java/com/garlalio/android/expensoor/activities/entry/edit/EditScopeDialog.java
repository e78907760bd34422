/*
 * Shows a list that asks which occurrences of a repeating entry an edit should apply to: current,
 * tail or all. createDialog stores the entry type and the allowed scopes, as enum ordinals, in the
 * arguments. The adapter greys out and disables rows whose scope is not allowed. A click passes
 * the row index to the listener set through setListener, and selectedIndexToScope turns that index
 * back into a Scope.
 */
package com.garlalio.android.expensoor.activities.entry.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.model.EntryModel;

import java.util.ArrayList;

public class EditScopeDialog extends DialogFragment {

    private static final String ARG_ENTRY_TYPE = "entry_type";
    private static final String ARG_ENABLED_SCOPES = "enabled_scopes";

    private DialogInterface.OnClickListener listener;

    /**
     * The declaration order is part of the contract: ordinals 0, 1 and 2 match the list rows and
     * the indexes handled by selectedIndexToScope.
     */
    public enum Scope {
        CURRENT, TAIL, ALL;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        EntryModel.Type entryType = (EntryModel.Type) getArguments().getSerializable(ARG_ENTRY_TYPE);
        final String[] items = getItems(entryType);

        // Holds the ordinals of the allowed scopes; this is null unless the arguments came from
        // createDialog.
        final ArrayList<Integer> visibleItems = getArguments().getIntegerArrayList(ARG_ENABLED_SCOPES);

        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(
                getContext(),
                R.layout.dialog_list_item,
                items
                ) {

            // Row position equals the scope ordinal, so for allowed scopes {CURRENT, ALL}, encoded
            // as [0, 2], position 1 (tail) returns false and cannot be clicked.
            @Override
            public boolean isEnabled(int position) {
                return visibleItems.contains(Scope.values()[position].ordinal());
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                // Marks the row view itself disabled so a blocked scope also looks greyed out.
                item.setEnabled(isEnabled(position));

                return item;
            }

            // Returning false makes the list ask isEnabled for each row; otherwise every row would
            // be treated as clickable.
            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }
        };

        builder.setTitle(R.string.entry_add_edit_update_title)
                .setAdapter(arrayAdapter, listener);

        return builder.create();
    }

    private String[] getItems(EntryModel.Type entryType) {
        switch (entryType) {
            case INCOME:
                return new String[]{
                        getString(R.string.entry_add_edit_update_income_current),
                        getString(R.string.entry_add_edit_update_income_tail),
                        getString(R.string.entry_add_edit_update_income_all)
                };
            case TRANSACTION:
                return new String[]{
                        getString(R.string.entry_add_edit_update_transaction_current),
                        getString(R.string.entry_add_edit_update_transaction_tail),
                        getString(R.string.entry_add_edit_update_transaction_all)
                };
            // EXPENSE and any other type fall through to the expense labels.
            default:
                return new String[]{
                        getString(R.string.entry_add_edit_update_expense_current),
                        getString(R.string.entry_add_edit_update_expense_tail),
                        getString(R.string.entry_add_edit_update_expense_all)
                };
        }
    }

    /**
     * The host activity must implement OnFragmentAttached, or this cast throws a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        ((OnFragmentAttached) getActivity()).onFragmentAttached(this);
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a clicked row index to its scope; any index outside 0 to 2 throws.
     */
    public static Scope selectedIndexToScope(int index) {
        switch (index) {
            case 0:
                return Scope.CURRENT;
            case 1:
                return Scope.TAIL;
            case 2:
                return Scope.ALL;
            default:
                throw new RuntimeException("Invalid index");
        }
    }

    public static EditScopeDialog createDialog(EntryModel.Type entryType, Scope[] enabledScopes) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ENTRY_TYPE, entryType);
        args.putIntegerArrayList(ARG_ENABLED_SCOPES, encodeScopes(enabledScopes));

        EditScopeDialog dialog = new EditScopeDialog();
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Turns the scopes into their ordinals so the Bundle can hold them as an integer list.
     */
    private static ArrayList<Integer> encodeScopes(Scope[] scopes) {
        ArrayList<Integer> ordinalScopes = new ArrayList<>();

        for (Scope scope : scopes) {
            ordinalScopes.add(scope.ordinal());
        }

        return ordinalScopes;
    }
}
