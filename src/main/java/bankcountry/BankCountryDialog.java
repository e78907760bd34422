/*
 * Builds a dialog listing bank-institution countries in a RecyclerView. It inflates the layout,
 * registers a BankListDelegate whose listener is the fragment's MultiCallback, and fills the
 * adapter from the serialized list under "bank_countries_tag" in the arguments. The list view
 * becomes the content of an AlertDialogBuilder dialog with a title and a negative button.
 */
package bankcountry;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.delegates.DelegateAdapter;
import app.bank3.MultiCallback;
import app.callbacks.AlertDialogParams;
import app.databinding.AltRecyclerBinding;
import app.dialog.AlertDialogBuilder;
import app.listeners.DialogClickHandler;
import app.ui.MultiTypeHolder;
import bank.ui.BankListDelegate;

import com.garlalio.android.expensoor.R;

import java.util.ArrayList;

public class BankCountryDialog extends DialogFragment {

    public static final int REQUEST_CODE_DEFAULT = 0;
    public AltRecyclerBinding binding;
    /**
     * Built once per fragment and handed to the list delegate.
     */
    public final MultiCallback listener = new MultiCallback(this);
    /**
     * Passed to the builder as the negative-button handler.
     */
    public final DialogClickHandler decoration = new DialogClickHandler(8);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_bank_institution_countries, null, false);
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(11);
        BankListDelegate bankListDelegate = new BankListDelegate(0);
        bankListDelegate.listener = listener;
        multiTypeHolder.addDelegate(bankListDelegate);
        DelegateAdapter delegateAdapter = new DelegateAdapter(new ArrayList(), multiTypeHolder);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(delegateAdapter);

        // Arguments must be set before the dialog is created, because the bundle is dereferenced
        // without a null check.
        Bundle bundle = getArguments();
        ArrayList list = (ArrayList) bundle.getSerializable("bank_countries_tag");
        // When the key is absent the adapter keeps its empty starting list.
        if (list != null) {
            ((DelegateAdapter) binding.recyclerView.getAdapter()).replaceItems(list);
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getContext());
        ((AlertDialogParams) alertDialogBuilder.params).view = binding.getRoot();
        alertDialogBuilder.setNegativeButton(decoration);
        alertDialogBuilder.setTitle(R.string.bank_institution_country_select);
        return alertDialogBuilder.create();
    }

}
