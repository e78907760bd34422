/*
 * Sends an edited review to the entries repository and emits the Review that the repository
 * returns.
 */
package com.garlalio.android.expensoor.domain.usecase.entries;

import com.garlalio.android.expensoor.domain.EntriesRepository;
import com.garlalio.android.expensoor.domain.UseCase;
import com.telbelia.api.rest.model.Review;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import javax.inject.Inject;

public class UpdateReviewEntry extends UseCase<Review, UpdateReviewEntry.Params> {

    private final EntriesRepository entriesRepository;

    @Inject
    UpdateReviewEntry(EntriesRepository entriesRepository) {
        this.entriesRepository = entriesRepository;
    }

    @Override
    public Single<Review> buildUseCaseObservable(Params params) {
        Preconditions.checkNotNull(params);
        // Forwards the Review object that params holds by reference, so any changes made to it
        // after create but before this call are what gets sent.
        return entriesRepository.updateReviewEntry(params.review);
    }

    /**
     * Update review entry params
     */
    public final static class Params {

        private final Review review;

        private Params(Review review) {
            this.review = review;
        }

        public static Params create(Review review) {
            return new Params(review);
        }
    }

}
