package reviewlist

/** The pages of a review sheet, one review each: the reviews screen's paginated list adapter. */
typealias ReviewPageAdapter = adapter.delegates.PaginatedAdapter
