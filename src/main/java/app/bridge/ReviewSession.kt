package app.bridge

import com.telbelia.api.rest.model.Review
import model.ReviewRepository
import ui.EntryRecord
import java.math.BigDecimal

/**
 * State of the split-or-transfer screen: the entry, the review of it once loaded, the requests
 * that fetch the review and save the choice, and the fragment showing it (owner, null once gone).
 */
class ReviewSession(
    @JvmField var entryRecord: EntryRecord,
    @JvmField val matchRepository: ReviewRepository,
    @JvmField val confirmRepository: ReviewRepository
) {
    @JvmField var owner: Any? = null
    @JvmField var review: Review? = null

    val fragment: Any? get() = owner
    val entry: EntryRecord get() = entryRecord
    val repository: ReviewRepository get() = confirmRepository

    /** The entry's amount without its sign, the total the split rows share. */
    fun getEntryAmount(): BigDecimal = entryRecord.amount.abs()

    val totalAmount: BigDecimal get() = getEntryAmount()
}
