/*
 * Builds an alert dialog whose content is a vertical list filled from the fragment arguments.
 * onCreateDialog inflates the layout into the public binding and gives its recycler view a linear
 * layout manager and a delegate adapter that starts with an empty list. It then copies the
 * serialized list stored under bank_connection_accounts_tag into that adapter. The binding's root
 * view becomes the dialog content, with a titled negative button handled by listHelper.
 */
package app.bank2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapters.RowTypeDelegate;

import app.listeners.DialogClickHandler;

import adapter.delegates.DelegateAdapter;

import com.garlalio.android.expensoor.R;

import app.databinding.SimpleRecyclerBinding;

import app.callbacks.AlertDialogParams;

import java.util.ArrayList;

import app.dialog.AlertDialogBuilder;

import app.ui.MultiTypeHolder;

public class BankAccountsDialog extends DialogFragment {
    public final DialogClickHandler listHelper = new DialogClickHandler(5);
    public SimpleRecyclerBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_bank_connection_accounts,
                null,
                false
        );

        MultiTypeHolder holder = new MultiTypeHolder(11);
        holder.addDelegate(new RowTypeDelegate(1));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(new DelegateAdapter(
                new ArrayList(),
                holder));

        // Arguments must be set before the dialog is created, or getArguments() returns null and
        // this throws; a missing entry only leaves the list empty.
        ArrayList items = (ArrayList) getArguments().getSerializable("bank_connection_accounts_tag");
        if (items != null) {
            DelegateAdapter adapter = (DelegateAdapter) binding.recyclerView.getAdapter();
            adapter.replaceItems(items);
        }

        AlertDialogBuilder b = new AlertDialogBuilder(getContext())
                .setNegativeButton(listHelper)
                .setTitle(R.string.bank_connection_accounts_title);

        ((AlertDialogParams) b.params).view = binding.getRoot();

        return b.create();
    }
}
