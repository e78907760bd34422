package app.entries

import adapter.delegates.PageEndListener

/**
 * Asks for the next page of reviews when the list nears its end. Kind 0: the review list; page and
 * limit are the ones the last loaded page gave.
 */
class LoadMoreListener(private val fragment: ReviewEntriesFragment, private val kind: Int) : PageEndListener {
    override fun onPageEndReached(firstItemIndex: Int) {
        // A page of 0 means the last page was loaded.
        if (fragment.page > 0) {
            fragment.presenter.loadReviews(fragment.connectionId, fragment.page, fragment.limit)
        }
    }
}
