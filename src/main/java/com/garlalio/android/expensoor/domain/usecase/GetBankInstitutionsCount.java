/*
 * Passes country, query and noAuth straight to BankRepository.institutionsCount and returns its
 * Single unchanged. Run through UseCase.execute, it is subscribed on the io scheduler and observed
 * on the main thread.
 */
package com.garlalio.android.expensoor.domain.usecase;

import com.garlalio.android.expensoor.domain.BankRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.telbelia.api.rest.model.BankInstitutionCount;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Inject;

/** How many bank institutions of a country match a query, over all pages. */
public class GetBankInstitutionsCount extends UseCase<BankInstitutionCount, GetBankInstitutionsCount.Params> {

    private final BankRepository bankRepository;

    @Inject
    GetBankInstitutionsCount(BankRepository bankRepository) {
        this.bankRepository = bankRepository;
    }

    @Override
    public Single<BankInstitutionCount> buildUseCaseObservable(Params params) {
        // A null params throws NullPointerException while the Single is built, before anything is
        // subscribed.
        Preconditions.checkNotNull(params);
        return bankRepository.institutionsCount(params.country, params.query, params.noAuth);
    }

    /**
     * Only create builds an instance. The fields are final and are read by the outer class, which
     * can see the private members of its nested class.
     */
    public final static class Params {

        private final String country;
        private final String query;
        private final boolean noAuth;

        private Params(String country, String query, boolean noAuth) {
            this.country = country;
            this.query = query;
            this.noAuth = noAuth;
        }

        public static Params create(String country, String query, boolean noAuth) {
            return new Params(country, query, noAuth);
        }
    }
}
