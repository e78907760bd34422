/*
 * Fetches one page of entries awaiting review, filtered by account and connection ids, and emits
 * the entries together with a count. All four params are forwarded unchanged, so the repository
 * decides the paging and filter meaning, including what a null list means.
 */
package com.garlalio.android.expensoor.domain.usecase.entries;

import com.garlalio.android.expensoor.domain.EntriesRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import app.model.EntriesReviewAndCountModel;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public class GetReviewEntries extends UseCase<EntriesReviewAndCountModel, GetReviewEntries.Params> {

    private final EntriesRepository entriesRepository;

    @Inject
    GetReviewEntries(EntriesRepository entriesRepository) {
        this.entriesRepository = entriesRepository;
    }

    @Override
    public Single<EntriesReviewAndCountModel> buildUseCaseObservable(Params params) {
        Preconditions.checkNotNull(params);
        // A null params fails here, before the repository is reached.
        return entriesRepository.getReviewEntries(params.page, params.perPage, params.accounts, params.connections);
    }

    /**
     * Get review entries
     */
    public final static class Params {

        private final Integer page;
        private final Integer perPage;
        /**
         * The lists are stored by reference and not copied, so changes the caller makes before the
         * Single is built are what get forwarded.
         */
        private final List<String> accounts;
        private final List<String> connections;

        private Params(Integer page, Integer perPage, List<String> accounts, List<String> connections) {
            this.page = page;
            this.perPage = perPage;
            this.accounts = accounts;
            this.connections = connections;
        }

        public static Params create(
                Integer page,
                Integer perPage,
                List<String> accounts,
                List<String> connections) {
            return new Params(page, perPage, accounts, connections);
        }
    }

}
