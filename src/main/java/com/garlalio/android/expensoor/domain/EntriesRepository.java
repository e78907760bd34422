/*
 * Declares the review-entry calls: a filtered page together with its count, one entry by id, and
 * saving an edited entry, each answered as a Single.
 */
package com.garlalio.android.expensoor.domain;

import app.model.EntriesReviewAndCountModel;

import com.telbelia.api.rest.model.Review;

import java.util.List;

import io.reactivex.Single;

/** The entry review requests of the domain layer. */
public interface EntriesRepository {

    Single<EntriesReviewAndCountModel> getReviewEntries(Integer page, Integer perPage, List<String> accounts, List<String> connections);

    Single<Review> updateReviewEntry(Review review);

    Single<Review> getReviewEntry(String id);
}
