/*
 * One click listener class serves three buttons on the bank connections screen, and the int given
 * at construction picks the action. Type 0 opens the institution search and type 1 opens the
 * institution list, both through startActivityForResult on the fragment with request codes 102 and
 * 101, so their results come back to its onActivityResult. Any other type opens a web page with no
 * result expected.
 */
package app.bank3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.search.BankInstitutionsSearchActivity;

import app.model.BankCountriesModel;

import ui.Plan;

public final class BankClickListener implements View.OnClickListener {

    public final int type;
    public final BankConnectionsFragment fragment;

    public BankClickListener(BankConnectionsFragment bankConnectionsFragment, int i) {
        this.type = i;
        this.fragment = bankConnectionsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {

        switch (type) {
            case 0:
                BankConnectionsFragment bankConnectionsFragment = this.fragment;
                Context context = bankConnectionsFragment.getContext();
                BankCountriesModel bankCountriesModel = bankConnectionsFragment.bankFilter;
                // The fragment's current bankFilter is passed to the search screen along with an
                // empty Bundle.
                bankConnectionsFragment.startActivityForResult(BankInstitutionsSearchActivity.createIntent(context, bankCountriesModel, new Bundle()), 102);
                return;
            case 1:
                BankConnectionsFragment bankConnectionsFragment2 = this.fragment;
                // isFreePlan is recomputed from the session's current user each time, just before
                // the list opens.
                bankConnectionsFragment2.isFreePlan = bankConnectionsFragment2.preferences.currentUser.getProLevel() == Plan.FREE;
                bankConnectionsFragment2.startActivityForResult(BankInstitutionsActivity.createIntent(bankConnectionsFragment2.getContext()), 101);
                return;
            default:
                // The fragment uses type 2 here, for its dashboard link button.
                this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.saltedge.com/dashboard/sign_in")));
                return;
        }
    }
}
