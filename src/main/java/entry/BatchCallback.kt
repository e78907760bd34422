package entry

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import app.bridge.ReviewSession
import app.maps.internal.CoroutineUtils
import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.Review
import ui.EntryRecord

/**
 * Runs when the entries a review matches have been fetched: shows the review with the matches
 * found locally, as the review without matches is shown.
 */
class BatchCallback(private val review: Review, private val context: Context, private val session: ReviewSession) :
    CoroutineUtils() {
    override fun onComplete(success: Boolean) {
        val fragment = session.fragment as SplitEntryFragment? ?: return
        val matches = ArrayList<EntryRecord>()
        for (id in review.matches ?: emptyList<String>()) {
            val match = EntryRecord(context).findByEntityId(id) as EntryRecord?
            if (match != null) {
                matches.add(match)
            }
        }
        fragment.showReview(matches, review, session.entryRecord)
        fragment.setTransferPartVisible(true)
        fragment.requireView().findViewById<ProgressBar>(R.id.pbLoader).visibility = View.GONE
    }
}
