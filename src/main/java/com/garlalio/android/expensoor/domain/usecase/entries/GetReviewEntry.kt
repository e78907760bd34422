/*
 * Passes the id held in Params to the repository's review lookup and returns that Single
 * unchanged.
 */
package com.garlalio.android.expensoor.domain.usecase.entries

import com.garlalio.android.expensoor.domain.EntriesRepository
import com.garlalio.android.expensoor.domain.UseCase
import com.telbelia.api.rest.model.Review
import io.reactivex.Single
import javax.inject.Inject

/** Loads one review entry by its id. */
class GetReviewEntry @Inject constructor(private val entriesRepository: EntriesRepository) :
    UseCase<Review, GetReviewEntry.Params>() {

    override fun buildUseCaseObservable(params: Params): Single<Review> =
        entriesRepository.getReviewEntry(params.id)

    /**
     * The private constructor forces callers through create, the same pattern the Java use cases
     * follow.
     */
    class Params private constructor(val id: String) {
        companion object {
            fun create(id: String) = Params(id)
        }
    }
}
