/*
 * Drives the review entries screen from a loading stream when kind is 0, always reaching the
 * screen as owner.host cast to ReviewEntriesFragment. onStart hides the content, shows progress
 * and disables navigation. onNext either appends the page to the adapter and refreshes the
 * counter, paging and navigation, or closes the activity with RESULT_OK when the page is empty.
 * onError logs the failure and resets the progress and content views.
 */
package app.entries

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.Review

import adapter.delegates.PaginatedAdapter as LoadMoreDelegateAdapter
import app.core.DataLoader
import app.maps.internal.CoroutineUtils
import app.disposable.ResourceObserver
import logging.AppLog
import app.model.EntriesReviewAndCountModel
import app.pdf.ToastHelper

// Kind 0 loads the next page of review entries; other kinds only report errors.
class ReviewEntriesObserver(@JvmField val owner: DataLoader, @JvmField val kind: Int) : ResourceObserver() {

    private fun onStart2() {
    }

    public override fun onNext(vpnListData: Any) {
        when (kind) {
            0 -> {
                val listData: EntriesReviewAndCountModel = vpnListData as EntriesReviewAndCountModel
                val size = listData.reviewEntries().size
                if (size > 0) {
                    val fragment = owner.host as ReviewEntriesFragment
                    val items: List<Review> = listData.reviewEntries()
                    val adapter = fragment.rvReviewEntries.adapter as LoadMoreDelegateAdapter
                    val mItems: MutableList<Review> = adapter.items as MutableList<Review>
                    // itemCount is read before addAll so the insert starts at the old size: with
                    // 20 rows and 10 new ones, rows 20 to 29 are reported as inserted.
                    val itemCount: Int = mItems.size
                    val size: Int = items.size
                    mItems.addAll(items)
                    adapter.notifyItemRangeInserted(itemCount, size)

                    // reviewsCount becomes the load-more adapter's loadedCount and the counter's
                    // total; nextPage and perPage are kept on the fragment as page and limit.
                    val newTotal: Int = listData.reviewsCount()
                    if (fragment.loadMoreAdapter != null) {
                        fragment.loadMoreAdapter!!.loadedCount = newTotal
                    }
                    fragment.page = listData.nextPage()
                    fragment.limit = listData.perPage()
                    val label: TextView = fragment.tvEntriesCount
                    // The counter is one-based, so currentPosition 4 of 37 reads "5/37".
                    label.text = "" + (fragment.currentPosition + 1) + "/" + newTotal
                    val navNext: ImageView = fragment.bNext!!
                    val navPrev: ImageView = fragment.bPrevious!!
                    // Next is enabled while the one-based position is below the total, for example
                    // 36 of 37; Previous is enabled while the one-based position exceeds
                    // firstItemNumber.
                    val canNext: Boolean = fragment.currentPosition + 1 < newTotal
                    val canPrev: Boolean = fragment.currentPosition + 1 > fragment.firstItemNumber
                    navNext.setEnabled(canNext)
                    navPrev.setEnabled(canPrev)
                    fragment.tintNavigationButtons(navNext, navPrev, canNext, canPrev)
                    fragment.setProgressVisible(false)
                    fragment.setContentVisible(true)
                } else {
                    // A page with no entries ends the screen: the activity gets RESULT_OK and
                    // finishes, and each step is skipped if the fragment has no activity.
                    val fragment = owner.host as ReviewEntriesFragment
                    val activity: Activity? = fragment.getActivity()
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK)
                    }
                    val activity1: Activity? = fragment.getActivity()
                    if (activity1 != null) {
                        activity1.finish()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onStart() {
        when (kind) {
            0 -> {
                val fragment = owner.host as ReviewEntriesFragment
                // The content is hidden and navigation disabled until onNext or onError restores
                // the view.
                fragment.setContentVisible(false)
                fragment.setProgressVisible(true)
                fragment.disableNavigation()
            }
            else -> {
            }
        }
    }

    override fun onComplete() {
    }

    override fun onError(exception: Throwable) {
        when (kind) {
            0 -> {
                AppLog.logger.error(exception, "Entries review onError %s", exception.toString())
                val fragment = owner.host as ReviewEntriesFragment
                fragment.setProgressVisible(false)
                fragment.disableNavigation()

                // For other errors the content is shown again; only the progress is hidden and
                // navigation stays disabled.
                if (CoroutineUtils.isNetworkError(exception)) {
                    // On a network error the content stays hidden, and a toast reports the missing
                    // connection.
                    fragment.setContentVisible(false)
                    ToastHelper.showToastResource(fragment.context, R.string.error_no_network_connection)
                } else {
                    fragment.setContentVisible(true)
                }
            }
            else -> {
                AppLog.logger.error(exception, "Entries review onError")
                if (CoroutineUtils.isNetworkError(exception)) {
                    // The nullable cast lets a missing host skip the toast while the error is
                    // still logged.
                    val fragment = owner.host as ReviewEntriesFragment?
                    if (fragment != null) {
                        ToastHelper.showToastResource(fragment.context, R.string.error_no_network_connection)
                    }
                }
            }
        }
    }

}
