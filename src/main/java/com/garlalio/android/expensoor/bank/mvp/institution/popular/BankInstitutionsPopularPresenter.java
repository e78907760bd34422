/*
 * Loads the popular bank institutions for a country and pushes the result to a View. setView must
 * be called before subscribe, because subscribe and the observer callbacks use the view directly.
 * subscribe reloads for the country stored by setCountry, or for a default country when none is
 * set. getPopularInstitutions builds the request parameters and runs the use case with a fresh
 * observer, whose callbacks show progress, the loaded data or a no-network error. unsubscribe
 * drops the view and cancels the use case.
 */
package com.garlalio.android.expensoor.bank.mvp.institution.popular;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.data.network.ErrorManager;
import app.model.BankCountriesModel;
import com.garlalio.android.expensoor.domain.models.PopularBankInstitutionsModel;
import com.garlalio.android.expensoor.domain.usecase.GetPopularBankInstitutions;
import com.telbelia.api.rest.model.BankInstitutionCountry;
import com.telbelia.api.rest.model.User;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class BankInstitutionsPopularPresenter implements BankInstitutionsPopularContract.Presenter {
    private static final int INSTITUTIONS_INIT_COUNT = 12;
    private final UserSession userSession;
    private final GetPopularBankInstitutions getPopularBankInstitutions;
    private BankInstitutionsPopularContract.View view;
    /**
     * Country chosen through setCountry; only its code is used, and only when subscribe reloads.
     * Null means no country has been chosen.
     */
    private BankInstitutionCountry country;

    @Inject
    BankInstitutionsPopularPresenter(UserSession userSession,
                                     GetPopularBankInstitutions getPopularBankInstitutions) {
        this.userSession = userSession;
        this.getPopularBankInstitutions = getPopularBankInstitutions;
    }

    @Override
    public void setView(BankInstitutionsPopularContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {
        // The error is hidden before reloading so that a retry starts from a clear screen. Passing
        // null lets getPopularInstitutions pick the default country.
        view.showErrorNoNetwork(false);
        if (country != null)
            getPopularInstitutions(country.getCode());
        else getPopularInstitutions(null);
    }

    @Override
    public void unsubscribe() {
        view = null;
        getPopularBankInstitutions.cancel();
    }

    @Override
    public void getPopularInstitutions(String countryCode) {
        // Both the user model and its raw user must be present to use the user's country;
        // otherwise the locale branch runs. A non-null countryCode takes precedence over either
        // default. The last Params argument is false in this branch and true in the other, so it
        // tracks whether a user was found.
        if (userSession.getUserModel()!=null && userSession.getUserModel().getRawUser()!=null) {
            User user = userSession.getUserModel().getRawUser();
            GetPopularBankInstitutions.Params params;
            if (countryCode == null) {
                params = GetPopularBankInstitutions.Params.create(user.getCountry(),
                        null, null, false);
            } else {
                params = GetPopularBankInstitutions.Params.create(countryCode,
                        null, null, false);
            }
            // Each call builds a new observer, and its callbacks read the view field when they
            // fire, so they report to whatever view is set at that moment.
            getPopularBankInstitutions.execute(getPopularInstitutionsObserver(), params);
        } else { //if no user, fall back to the default locale's region as the country code
            GetPopularBankInstitutions.Params params;
            if (countryCode == null) {
                // For example, a default locale of de_AT yields "AT". This is the region code,
                // not the language.
                params = GetPopularBankInstitutions.Params.create(Locale.getDefault()
                                .getCountry().toUpperCase(), null, null, true);
            } else {
                params = GetPopularBankInstitutions.Params.create(countryCode, null,
                        null, true);
            }
            getPopularBankInstitutions.execute(getPopularInstitutionsObserver(), params);
        }
    }

    @Override
    public void setCountry(BankInstitutionCountry country) {
        this.country = country;
    }

    private DisposableSingleObserver<PopularBankInstitutionsModel> getPopularInstitutionsObserver
            () {
        return new DisposableSingleObserver<PopularBankInstitutionsModel>() {
            // Runs before the request starts: content is hidden without animation so that old data
            // is not shown under the progress indicator.
            @Override
            public void onStart() {
                view.showContent(false, false);
                view.showProgress(true);
            }

            @Override
            public void onSuccess(PopularBankInstitutionsModel popularBankInstitutionsModel) {
                view.showProgress(false);
                view.showErrorNoNetwork(false);
                // The countries model pairs the returned current country with the returned list of
                // countries.
                view.setBankCountriesModel(BankCountriesModel
                        .create(popularBankInstitutionsModel.getCountry(),
                                popularBankInstitutionsModel.getCountries()));
                view.showCurrentCountry(popularBankInstitutionsModel.getCountry().getName());
                view.showBankInstitutions(
                        popularBankInstitutionsModel.getBankInstitutions()
                );
                view.showInstitutionsCountPerCountry(popularBankInstitutionsModel.getCountry()
                        .getName(),
                        popularBankInstitutionsModel.getBankInstitutionCountPerCountry().getCount());
                // Content is revealed with animation only after every piece of data has been
                // handed to the view, and the menu items are enabled last.
                view.showContent(true, true);
                view.showMenuItems(true);
            }

            @Override
            public void onError(Throwable e) {
                Timber.i(e, "Popular institutions onError");
                view.showProgress(false);
                // Only a no-network error changes the screen. For any other error the progress
                // indicator stops and the content stays hidden from onStart, with no message
                // shown.
                if (ErrorManager.isErrorNoNetwork(e)) {
                    view.showContent(false,false);
                    view.showErrorNoNetwork(true);
                }
            }
        };
    }
}
