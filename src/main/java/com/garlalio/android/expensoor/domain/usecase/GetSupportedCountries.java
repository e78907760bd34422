/*
 * Wraps the bank repository's country lookup in the shared UseCase pipeline and returns it as one
 * Single. Callers build Params through create, and buildUseCaseObservable passes its single flag
 * straight to the repository's countries call.
 */
package com.garlalio.android.expensoor.domain.usecase;

import com.garlalio.android.expensoor.domain.BankRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

/** The countries whose banks can be connected. */
public class GetSupportedCountries extends UseCase<List<BankInstitutionCountry>, GetSupportedCountries.Params> {

    private final BankRepository bankRepository;

    @Inject
    GetSupportedCountries(BankRepository bankRepository) {
        this.bankRepository = bankRepository;
    }

    @Override
    public Single<List<BankInstitutionCountry>> buildUseCaseObservable(Params params) {
        Preconditions.checkNotNull(params);
        // The noAuth flag goes through unchanged; what it changes is decided inside the
        // repository.
        return bankRepository.countries(params.noAuth);
    }

    public final static class Params {

        private final boolean noAuth;

        private Params(boolean noAuth) {
            this.noAuth = noAuth;
        }

        public static Params create(boolean noAuth) {
            return new Params(noAuth);
        }
    }
}
