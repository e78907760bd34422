/*
 * Declares the two sides of the popular bank institutions screen. The Presenter loads institutions
 * for a country code and stores a chosen country. The View is driven by the presenter: it toggles
 * progress, content, the no-network error and the menu items, and it shows the country, its
 * institutions and their count.
 */
package com.garlalio.android.expensoor.bank.mvp.institution.popular;

import com.garlalio.android.expensoor.bank.mvp.BasePresenter;
import com.garlalio.android.expensoor.bank.mvp.BaseView;
import app.model.BankCountriesModel;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import java.util.List;

public interface BankInstitutionsPopularContract {

    interface Presenter extends BasePresenter<View> {
        void getPopularInstitutions(String countryCode);

        void setCountry(BankInstitutionCountry bankInstitutionCountry);
    }

    interface View extends BaseView<Presenter> {
        void showProgress(boolean show);

        /**
         * The second flag chooses whether the change is animated.
         */
        void showContent(boolean show, boolean animated);

        void setBankCountriesModel(BankCountriesModel bankCountriesModel);

        void showCurrentCountry(String currentCountry);

        void showBankInstitutions(List<BankInstitutionModel> bankInstitutions);

        void showInstitutionsCountPerCountry(String currentCountry, int count);

        void showErrorNoNetwork(boolean show);

        void showMenuItems(boolean enable);
    }
}
