/*
 * Receives the outcome of an entries review request for a ReviewSession and drives the
 * SplitEntryFragment from it; mode selects between two flows. In mode 0 a result is stored on the
 * session. It then either starts a batch fetch of every matched entry, handed on to BatchCallback,
 * or, when there are no matches, shows the review right away with an empty list. In other modes a
 * result only syncs and finishes the fragment. Errors are logged, may show the no-network panel,
 * and hide the transfer part and main container; in mode 0 a 404 also syncs and finishes. The
 * fragment is looked up again for each step, and a step is skipped while it is null.
 */
package entry

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.sync.batch.SyncScheduler
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.sync.action.Action
import com.garlalio.android.expensoor.sync.resource.EntriesResource
import com.telbelia.api.rest.model.Review
import app.dispatch.StringUtils
import errors.ApiException as HttpException
import logging.AppLog
import app.maps.internal.CoroutineUtils as ErrorUtils
import app.disposable.ResultObserver
import app.bridge.ReviewSession
import app.sync.action.SyncOperation
import ui.EntryRecord
import app.pdf.ViewUtils

class ReviewCallback(private val holder: ReviewSession, private val mode: Int) : ResultObserver() {
    private fun cancelRequests() {
    }

    private fun releaseResources() {
    }

    override fun onComplete() {
        when (mode) {
            0 -> {
            }
            else -> {
            }
        }
    }

    override fun onResult(review: Any) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the observer receives anything other than
                // a Review.
                review as Review
                // The review is stored on the session even when the fragment is already gone.
                holder.review = review
                val entrySplitFragment = holder.fragment as SplitEntryFragment?
                if (entrySplitFragment != null) {
                    val entrySplitPresenter = entrySplitFragment.entrySplitOrTransferPresenter
                    val context = entrySplitFragment.requireContext()
                    // A null match list shows the review at once. A non-null list, even an empty
                    // one, goes through the batch fetch.
                    if (review.getMatches() != null) {
                        // Fetch every matched entry before showing the review
                        val arrayList = ArrayList<Action<*, *>>();
                        val iterator1 = review.getMatches().iterator();
                        while (iterator1.hasNext()) {
                            // One GET_LIST_ITEM action is added per match id, so three ids give
                            // three actions scheduled together as one batch.
                            val syncParams = Action.SyncParams()
                            syncParams.setId(iterator1.next())
                            StringUtils.addSyncOperation(EntriesResource::class.java, SyncOperation.GET_LIST_ITEM, syncParams, arrayList)
                        }
                        // BatchCallback receives the review, the context and the presenter, and
                        // the flow continues there once the batch returns.
                        SyncScheduler.schedule(context, arrayList, BatchCallback(review, context, entrySplitPresenter))
                    } else {
                        // With no matches, the review is shown with an empty entry list against
                        // the presenter's entry. The transfer part is then revealed and the loader
                        // hidden, since no fetch is pending.
                        val entrySplitFragment2 = entrySplitPresenter.fragment as SplitEntryFragment?
                        entrySplitFragment2?.showReview(ArrayList(), review, entrySplitPresenter.entry as EntryRecord)
                        val entrySplitFragment3 = entrySplitPresenter.fragment as SplitEntryFragment?
                        entrySplitFragment3?.setTransferPartVisible(true)
                        val entrySplitFragment4 = entrySplitPresenter.fragment as SplitEntryFragment?
                        if (entrySplitFragment4 != null) {
                            // requireView throws if the fragment currently has no view.
                            entrySplitFragment4.requireView().findViewById<ProgressBar>(R.id.pbLoader).visibility = View.GONE
                        }
                    }
                }
            }
            else -> {
                // This mode only checks that the result is a Review and then syncs and finishes
                // the fragment.
                review as Review
                val entrySplitFragment = holder.fragment as SplitEntryFragment?
                entrySplitFragment?.syncAndFinish()
            }
        }
    }

    override fun onError(throwable: Throwable) {
        when (mode) {
            0 -> {
                AppLog.instance.error(throwable, "Entries review onError")
                // Network errors are checked first: they hide confirm and reveal the no-network
                // layout. A 404 syncs and finishes instead, and other errors get neither reaction.
                if (ErrorUtils.isNetworkError(throwable)) {
                    val entrySplitFragment = holder.fragment as SplitEntryFragment?
                    if (entrySplitFragment != null) {
                        entrySplitFragment.setConfirmVisible(false)
                        entrySplitFragment.requireView().findViewById<LinearLayout>(R.id.lErrorNoNetwork).visibility = View.VISIBLE
                    }
                } else if (throwable is HttpException && throwable.statusCode == 404) {
                    val entrySplitFragment = holder.fragment as SplitEntryFragment?
                    entrySplitFragment?.syncAndFinish()
                }
                // Whatever the error type, the transfer part and main container are hidden after
                // that.
                val entrySplitFragment = holder.fragment as SplitEntryFragment?
                entrySplitFragment?.setTransferPartVisible(false)
                val entrySplitFragment2 = holder.fragment as SplitEntryFragment?
                if (entrySplitFragment2 != null) {
                    entrySplitFragment2.requireView().findViewById<LinearLayout>(R.id.mainLinContainer).visibility = ViewUtils.visibleOrGone(false)
                }
            }
            else -> {
                // Does the same hiding as mode 0, but before logging, and has no 404 handling.
                val entrySplitFragment12 = holder.fragment as SplitEntryFragment?
                entrySplitFragment12?.setTransferPartVisible(false)
                val entrySplitFragment22 = holder.fragment as SplitEntryFragment?
                if (entrySplitFragment22 != null) {
                    entrySplitFragment22.requireView().findViewById<LinearLayout>(R.id.mainLinContainer).visibility = ViewUtils.visibleOrGone(false)
                }
                AppLog.instance.error(throwable, "Entries review onError")
                if (ErrorUtils.isNetworkError(throwable)) {
                    val entrySplitFragment = holder.fragment as SplitEntryFragment?
                    if (entrySplitFragment != null) {
                        entrySplitFragment.setConfirmVisible(false)
                        entrySplitFragment.requireView().findViewById<LinearLayout>(R.id.lErrorNoNetwork).visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
