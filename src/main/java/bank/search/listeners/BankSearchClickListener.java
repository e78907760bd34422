/*
 * Handles clicks on the bank institution search screen, with the action fixed by the mode given at
 * construction. Mode 0 closes the activity, and any other mode opens a country picker dialog fed
 * from the activity's country list.
 */
package bank.search.listeners;

import android.os.Bundle;
import android.view.View;

import com.garlalio.android.expensoor.bank.mvp.institution.search.BankInstitutionsSearchActivity;

import java.util.ArrayList;
import java.util.List;

import bankcountry.BankCountryDialog;

public final class BankSearchClickListener implements View.OnClickListener {
    public final int mode;
    public final BankInstitutionsSearchActivity activity;

    public BankSearchClickListener(BankInstitutionsSearchActivity bankInstitutionsSearchActivity, int mode) {
        this.mode = mode;
        this.activity = bankInstitutionsSearchActivity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                this.activity.finish();
                break;
            default:
                // Opens the country picker with the current list of countries
                BankInstitutionsSearchActivity bankInstitutionsSearchActivity = this.activity;
                List list = bankInstitutionsSearchActivity.countries;
                BankCountryDialog bankCountryDialog = new BankCountryDialog();
                Bundle bundle = new Bundle();
                // The countries are copied into a new ArrayList, which is Serializable, so the
                // bundle holds a snapshot that later changes to the activity's list do not reach;
                // a null list would throw a NullPointerException here.
                bundle.putSerializable("bank_countries_tag", new ArrayList(list));
                bankCountryDialog.setArguments(bundle);
                bankCountryDialog.show(bankInstitutionsSearchActivity.getSupportFragmentManager(), "bank_countries_dialog_tag");
                break;
        }
    }
}
