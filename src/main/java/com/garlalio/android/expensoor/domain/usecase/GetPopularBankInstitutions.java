/*
 * Fetches the supported countries first, and only then, inside flatMap, starts the popular-list
 * and count requests together, so a failed country request means neither of the others is made.
 * The combiner maps the popular list against the countries, trims it to perPage, and looks up the
 * requested country in the same list.
 */
package com.garlalio.android.expensoor.domain.usecase;

import com.garlalio.android.expensoor.data.mapper.BankInstitutionMapper;
import com.garlalio.android.expensoor.domain.BankRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.garlalio.android.expensoor.domain.models.BankInstitutionModel;
import com.garlalio.android.expensoor.domain.models.PopularBankInstitutionsModel;
import com.telbelia.api.rest.model.BankInstitutionCountry;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

/** Popular banks of a country with its institution count, the supported countries and the country itself. */
public class GetPopularBankInstitutions extends UseCase<PopularBankInstitutionsModel, GetPopularBankInstitutions.Params> {

    private final BankRepository bankRepository;

    @Inject
    GetPopularBankInstitutions(BankRepository bankRepository) {
        this.bankRepository = bankRepository;
    }

    @Override
    public Single<PopularBankInstitutionsModel> buildUseCaseObservable(Params params) {
        Preconditions.checkNotNull(params);
        return bankRepository.countries(params.noAuth).flatMap(countries -> Single.zip(
                bankRepository.institutionsPopular(params.country, params.noAuth),
                bankRepository.institutionsCount(params.country, params.search, params.noAuth),
                (institutions, count) -> {
                    // The countries from the first request are reused here, so the mapper and the
                    // country lookup work on the same list.
                    List<BankInstitutionModel> models = BankInstitutionMapper.INSTANCE
                            .transformWithCountries(institutions, countries);
                    // subList gives a view of the first perPage models: with 12 models and perPage
                    // 5, indexes 0 to 4 are kept; with 3 models nothing is cut.
                    if (params.perPage != null && models.size() > params.perPage) {
                        models = models.subList(0, params.perPage);
                    }
                    BankInstitutionCountry country = null;
                    // The code is matched case-insensitively. The loop keeps going, so a later
                    // duplicate code replaces an earlier one, and country stays null when nothing
                    // matches.
                    for (BankInstitutionCountry c : countries) {
                        if (c.getCode() != null && c.getCode().equalsIgnoreCase(params.country)) {
                            country = c;
                        }
                    }
                    return new PopularBankInstitutionsModel(models, count, countries, country);
                }));
    }

    public final static class Params {

        private final String country;
        /**
         * Only the count request uses this; the popular list is requested by country alone.
         */
        private final String search;
        private final Integer perPage;
        private final boolean noAuth;

        private Params(String country, String search, Integer perPage, boolean noAuth) {
            this.country = country;
            this.search = search;
            this.perPage = perPage;
            this.noAuth = noAuth;
        }

        /** search narrows the count, perPage caps the list; null leaves either as the server gives it. */
        public static Params create(String country, String search, Integer perPage, boolean noAuth) {
            return new Params(country, search, perPage, noAuth);
        }
    }
}
