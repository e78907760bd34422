/*
 * Builds a Single that requests the matching institution page and the supported-country list,
 * waits for both, and hands them to BankInstitutionMapper to produce the models. Run through
 * UseCase.execute, the requests start on the io scheduler and the result is delivered on the main
 * thread.
 */
package com.garlalio.android.expensoor.domain.usecase;

import com.garlalio.android.expensoor.data.mapper.BankInstitutionMapper;
import com.garlalio.android.expensoor.domain.BankRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

/** One page of the bank institutions of a country that match a query. */
public class GetBankInstitutions extends UseCase<List<BankInstitutionModel>, GetBankInstitutions.Params> {

    private final BankRepository bankRepository;

    @Inject
    GetBankInstitutions(BankRepository bankRepository) {
        this.bankRepository = bankRepository;
    }

    @Override
    public Single<List<BankInstitutionModel>> buildUseCaseObservable(Params params) {
        // A null params throws NullPointerException here, while the Single is being built, so
        // execute fails at once instead of reporting through the observer.
        Preconditions.checkNotNull(params);
        // zip emits only when both requests succeed; if either fails, the other is disposed and
        // the observer receives that error.
        return Single.zip(
                bankRepository.institutions(params.page, params.perPage, params.country, params.query, params.noAuth),
                bankRepository.countries(params.noAuth),
                BankInstitutionMapper.INSTANCE::transformWithCountries);
    }

    public final static class Params {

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
