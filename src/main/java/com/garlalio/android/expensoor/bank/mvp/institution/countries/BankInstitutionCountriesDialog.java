/*
 * Shows a list of bank institution countries in an alert dialog and reports the tapped country to
 * a host. create copies the list into the fragment arguments. onCreateDialog inflates the layout,
 * attaches an empty delegate-backed adapter, and then fills it from those arguments. A tap looks
 * for a listener on the parent fragment first, then on the activity, and closes the dialog
 * afterwards.
 */
package com.garlalio.android.expensoor.bank.mvp.institution.countries;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.bank.composition.adapter.AdapterDelegatesManager;
import com.garlalio.android.expensoor.bank.composition.adapter.BaseDelegateAdapter;
import com.garlalio.android.expensoor.bank.composition.adapter.item.AdapterItemClickListener;
import com.garlalio.android.expensoor.bank.mvp.adapter.BankInstitutionCountryAdapterDelegate;
import com.garlalio.android.expensoor.databinding.DialogBankInstitutionCountriesBinding;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.ArrayList;
import java.util.List;

public class BankInstitutionCountriesDialog extends DialogFragment {

    private static final String TAG = "BankInstitutionCountriesDialog";

    /**
     * The first key is the fragment manager tag used by show; the second key stores the country
     * list in the arguments bundle.
     */
    private static final String BANK_COUNTRIES_DIALOG_TAG = "bank_countries_dialog_tag";
    private static final String BANK_COUNTRIES_TAG = "bank_countries_tag";

    private DialogBankInstitutionCountriesBinding binding;

    /**
     * The list is copied into an ArrayList because putSerializable needs a Serializable value. The
     * copy also separates the dialog from later changes to the caller's list. A null list throws
     * when it is copied.
     */
    public static BankInstitutionCountriesDialog create(List<BankInstitutionCountry> bankCountries) {
        BankInstitutionCountriesDialog countriesDialog = new BankInstitutionCountriesDialog();
        Bundle args = new Bundle();
        args.putSerializable(BANK_COUNTRIES_TAG, new ArrayList<>(bankCountries));
        countriesDialog.setArguments(args);

        return countriesDialog;
    }

    /**
     * Always uses the same tag, so callers can look the dialog up by that tag in the fragment
     * manager.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, BANK_COUNTRIES_DIALOG_TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DialogBankInstitutionCountriesBinding.inflate(LayoutInflater.from(getContext()));
        Bundle args = getArguments();

        // bindViews must run before bindData, because bindData casts the RecyclerView's adapter
        // and calls it, which would throw if no adapter were set yet.
        bindViews(binding);
        bindData(args);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(binding.getRoot());
        builder.setNegativeButton(R.string.cancel, onCancelClickListener);
        builder.setTitle(R.string.bank_institution_country_select);

        return builder.create();
    }

    /**
     * The adapter starts with an empty list and a single delegate for country items, and that
     * delegate is wired to itemClickListener.
     */
    private void bindViews(DialogBankInstitutionCountriesBinding binding) {
        AdapterDelegatesManager<List<Object>> manager = new AdapterDelegatesManager<>();
        manager.addDelegate(new BankInstitutionCountryAdapterDelegate(itemClickListener));
        BaseDelegateAdapter<List<Object>> adapter = new BaseDelegateAdapter<>(new ArrayList<>(), manager);

        binding.rvCountries.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvCountries.setAdapter(adapter);
    }

    /**
     * Reads the list stored by create; if the list is missing, the adapter stays empty and nothing
     * fails.
     */
    public void bindData(Bundle args) {
        //noinspection unchecked
        ArrayList<BankInstitutionCountry> adapterData = (ArrayList<BankInstitutionCountry>) args.getSerializable(BANK_COUNTRIES_TAG);
        //noinspection unchecked
        if (adapterData != null) {
            ((BaseDelegateAdapter) binding.rvCountries.getAdapter()).refreshItems(adapterData);
        }
    }

    /**
     * Receives taps from the country delegate; an item of any other type is ignored, but the tap
     * still closes the dialog.
     */
    AdapterItemClickListener itemClickListener = new AdapterItemClickListener() {
        @Override
        public void onItemClick(int position, Object institution) {
            if (institution instanceof BankInstitutionCountry) {
                BankInstitutionCountry bankInstitutionCountry = (BankInstitutionCountry) institution;

                Log.i(TAG, "[app] bank country onItemClick parent:" + getParentFragment() + " target:" + getTargetFragment() + " activity:" + getActivity());

                // The parent fragment takes priority over the activity; if neither one implements
                // the listener, the selection is dropped silently.
                OnBankInstitutionCountrySelectListener listener = null;
                if (getParentFragment() instanceof OnBankInstitutionCountrySelectListener) {
                    listener = (OnBankInstitutionCountrySelectListener) getParentFragment();
                } else if (getActivity() instanceof OnBankInstitutionCountrySelectListener) {
                    listener = (OnBankInstitutionCountrySelectListener) getActivity();
                }
                if (listener != null) {
                    listener.onBankInstitutionCountryConfirm(bankInstitutionCountry);
                }
            }

            // Dismissal follows the listener call and happens on every tap, whatever the item
            // type.
            dismiss();
        }
    };

    /**
     * The cancel button only closes the dialog and notifies no listener.
     */
    DialogInterface.OnClickListener onCancelClickListener = (dialog, which) -> dialog.dismiss();
}
