package com.garlalio.android.expensoor.activities.budget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;

import java.util.ArrayList;

/** Asks which periods of a recurring budget a change applies to; rows not offered are disabled. */
public class EditScopeDialog extends DialogFragment {

    private static final String ARG_ENABLED_SCOPES = "enabled_scopes";

    /** In list order: row 0 is TAIL, row 1 is ALL. */
    public enum Scope {
        TAIL, ALL
    }

    private OnFragmentAttached parent;
    private DialogInterface.OnClickListener listener;

    public static EditScopeDialog createDialog(Scope[] enabledScopes) {
        ArrayList<Integer> ordinals = new ArrayList<>();
        for (Scope scope : enabledScopes) {
            ordinals.add(scope.ordinal());
        }
        Bundle args = new Bundle();
        args.putIntegerArrayList(ARG_ENABLED_SCOPES, ordinals);
        EditScopeDialog dialog = new EditScopeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setParent(OnFragmentAttached parent) {
        this.parent = parent;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        (parent != null ? parent : (OnFragmentAttached) context).onFragmentAttached(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Integer> enabled = getArguments().getIntegerArrayList(ARG_ENABLED_SCOPES);
        String[] items = {getString(R.string.budget_add_edit_update_tail), getString(R.string.budget_add_edit_update_all)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.dialog_list_item, items) {
            @Override
            public boolean isEnabled(int position) {
                return enabled.contains(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = super.getView(position, convertView, parent);
                item.setEnabled(isEnabled(position));
                return item;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }
        };
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.budget_add_edit_update_title)
                .setAdapter(adapter, listener)
                .create();
    }
}
