/*
 * Handles the two buttons on the institutions screen that share one listener class, with the
 * button chosen by the type passed in. Type 0 opens a country picker dialog filled from the
 * fragment's country filter, and any other type starts the institution search.
 */
package app.bank4;

import android.os.Bundle;
import android.view.View;

import bankcountry.BankCountryDialog;

import java.util.ArrayList;
import java.util.List;

public final class BankCountriesClickListener implements View.OnClickListener {
    public final int type;
    public final BankInstitutionsFragment fragment;

    public BankCountriesClickListener(BankInstitutionsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The fragment creates one instance with type 0 for the popular-countries button and one
        // with type 1 for the full-list button.
        switch (this.type) {
            case 0:
                BankInstitutionsFragment bankInstitutionsFragment = this.fragment;
                List list = bankInstitutionsFragment.filter.countries();
                BankCountryDialog bankCountryDialog = new BankCountryDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank_countries_tag", new ArrayList(list));
                bankCountryDialog.setArguments(bundle);
                bankCountryDialog.show(bankInstitutionsFragment.getChildFragmentManager(), "bank_countries_dialog_tag");
                return;
            default:
                this.fragment.openSearch(null);
                return;
        }
    }
}
