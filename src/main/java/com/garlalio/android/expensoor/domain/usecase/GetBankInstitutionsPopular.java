/*
 * Loads the popular bank institutions for a country and maps them to domain models together with
 * country data. The popular list and the full country list are requested from the repository in
 * parallel through Single.zip. The mapper receives both lists once both Singles succeed, and a
 * failure in either one fails the result.
 */
package com.garlalio.android.expensoor.domain.usecase;

import com.garlalio.android.expensoor.data.mapper.BankInstitutionMapper;
import com.garlalio.android.expensoor.domain.BankRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.telbelia.api.rest.model.BankInstitution;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import dagger.internal.Preconditions;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;

import java.util.List;

import javax.inject.Inject;

/**
 * Banks use case
 */
public class GetBankInstitutionsPopular extends UseCase<List<BankInstitutionModel>, GetBankInstitutionsPopular.Params> {

    /**
     * Source of both the popular-institutions Single and the countries Single.
     */
    private final BankRepository bankRepository;

    @Inject
    GetBankInstitutionsPopular(BankRepository bankRepository) {
        this.bankRepository = bankRepository;
    }

    @Override
    public Single<List<BankInstitutionModel>> buildUseCaseObservable(Params params) {
        Preconditions.checkNotNull(params);

        // Countries are requested with only the noAuth flag, so that list is not narrowed to
        // params.country and the mapper gets it whole.
        return Single.zip(
                bankRepository.institutionsPopular(params.country, params.noAuth),
                bankRepository.countries(params.noAuth),
                new BiFunction<List<BankInstitution>, List<BankInstitutionCountry>, List<BankInstitutionModel>>() {
                    @Override
                    public List<BankInstitutionModel> apply(List<BankInstitution> bankInstitutions,
                            List<BankInstitutionCountry> bankInstitutionCountries)
                            throws Exception {
                        // Hands both emitted lists to the shared mapper instance, whose output
                        // becomes the list this use case emits.
                        return BankInstitutionMapper.INSTANCE
                                .transformWithCountries(bankInstitutions, bankInstitutionCountries);
                    }
                });
    }

    /**
     * GetBankInstitutionsPopular params
     */
    public final static class Params {

        /**
         * country narrows only the popular-institutions request, while noAuth is forwarded to both
         * repository calls.
         */
        private final String country;
        private final boolean noAuth;

        private Params(String country, boolean noAuth) {
            this.country = country;
            this.noAuth = noAuth;
        }

        public static Params create(String country, boolean noAuth) {
            return new Params(country, noAuth);
        }
    }

}
