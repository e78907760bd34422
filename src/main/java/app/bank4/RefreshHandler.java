/*
 * Handles a pull-to-refresh on the bank institutions fragment. It asks the fragment's loader for
 * the institutions of the loader's current country, then turns the spinner off.
 */
package app.bank4;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.DataLoader;
import com.telbelia.api.rest.model.BankInstitutionCountry;

/** Pull to refresh; kind 9 loads the bank institutions of the chosen country again. */
public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int kind;

    public RefreshHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        BankInstitutionsFragment fragment = (BankInstitutionsFragment) target;
        DataLoader loader = fragment.presenter7;
        BankInstitutionCountry country = (BankInstitutionCountry) loader.context;
        // When the loader holds no country, a null code is requested.
        loader.requestCountry(country == null ? null : country.getCode());
        // The spinner is turned off as soon as the request is made, not when its result arrives.
        fragment.binding.swipeRefresh.setRefreshing(false);
    }
}
