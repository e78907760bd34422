package app.model

/** One page of review entries with the paging data from the response. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun ReviewEntries(entries: List<*>?, count: Int, nextPage: Int, perPage: Int): EntriesReviewAndCountModel =
    EntriesReviewAndCountModel.create(entries as List<com.telbelia.api.rest.model.Review>, count, nextPage, perPage)
