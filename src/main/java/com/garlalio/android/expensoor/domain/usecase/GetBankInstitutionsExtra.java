/*
 * Loads one page of bank institutions together with a total count for the same country and query,
 * and combines them into one result. Both inner use cases are built from the same Params object
 * and subscribed together through Single.zip. The result is emitted only after both succeed, and
 * an error from either fails the whole Single. The page list is copied into a new ArrayList before
 * it is wrapped with the count.
 */
package com.garlalio.android.expensoor.domain.usecase;

import com.garlalio.android.expensoor.domain.UseCase;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import app.model.BankInstitutionsExtraModel;
import com.telbelia.api.rest.model.BankInstitutionCount;

import dagger.internal.Preconditions;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;

import java.util.List;

import javax.inject.Inject;

/**
 * Banks use case
 */
public class GetBankInstitutionsExtra extends UseCase<BankInstitutionsExtraModel, GetBankInstitutionsExtra.Params> {

    /**
     * Supplies the page of institution models and is the first source passed to zip.
     */
    private final GetBankInstitutions getBankInstitutions;
    /**
     * Supplies the total count, filtered by country, query and noAuth only, so page and perPage do
     * not affect it.
     */
    private final GetBankInstitutionsCount getBankInstitutionsCount;
    private final GetSupportedCountries getCountries;

    @Inject
    GetBankInstitutionsExtra(GetBankInstitutions getBankInstitutions,
            GetBankInstitutionsCount getBankInstitutionsCount,
            GetSupportedCountries getCountries) {
        this.getBankInstitutions = getBankInstitutions;
        this.getBankInstitutionsCount = getBankInstitutionsCount;
        this.getCountries = getCountries;
    }

    @Override
    public Single<BankInstitutionsExtraModel> buildUseCaseObservable(Params params) {
        // A null params fails fast here with a NullPointerException, before either inner Single is
        // built.
        Preconditions.checkNotNull(params);

        return Single.zip(
                getBankInstitutions.buildUseCaseObservable(GetBankInstitutions.Params
                        .create(params.page, params.perPage, params.country, params.query, params.noAuth)),
                getBankInstitutionsCount.buildUseCaseObservable(GetBankInstitutionsCount.Params
                        .create(params.country, params.query, params.noAuth)),
                new BiFunction<List<BankInstitutionModel>, BankInstitutionCount, BankInstitutionsExtraModel>() {
                    @Override
                    public BankInstitutionsExtraModel apply(
                            @io.reactivex.annotations.NonNull List<BankInstitutionModel> bankInstitutions,
                            @io.reactivex.annotations.NonNull BankInstitutionCount bankInstitutionCount)
                            throws Exception {
                        // Runs once both sources have emitted, and wraps a fresh ArrayList so the
                        // result does not hold the list instance emitted by the inner use case.
                        return new BankInstitutionsExtraModel(new java.util.ArrayList<>(bankInstitutions), bankInstitutionCount);
                    }
                });
    }

    /**
     * GetBankInstitutionsExtra params
     */
    public final static class Params {

        /**
         * page and perPage reach only the list request, while country, query and noAuth go to both
         * the list and count requests.
         */
        private final Integer page;
        private final Integer perPage;
        private final String country;
        private final String query;
        private final boolean noAuth;

        private Params(Integer page, Integer perPage, String country, String query, boolean noAuth) {
            this.page = page;
            this.perPage = perPage;
            this.country = country;
            this.query = query;
            this.noAuth = noAuth;
        }

        public static Params create(Integer page, Integer perPage, String country, String query, boolean noAuth) {
            return new Params(page, perPage, country, query, noAuth);
        }
    }

}
