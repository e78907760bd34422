/*
 * Handles clicks on the split screen. With TYPE_ADD it appends a new part to the manager's lists
 * and then a matching row to the fragment's layout. Any other type either saves the transfer
 * review or confirms the split.
 */
package entry

import android.view.View
import android.widget.TextView
import app.items.ItemBase
import app.util3.AppUtils
import com.garlalio.android.expensoor.R
import com.telbelia.api.rest.model.Review
import model.ReviewRepository
import model.ReviewHolder
import util.CurrencyTextUtils
import java.math.BigDecimal
import ui.EntryRecord as EntryModel

/**
 * Handles add split entry click and confirm split click
 */
class SplitClickListener(private val fragment: SplitEntryFragment,
                         private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            TYPE_ADD -> {
                val splitHelper = fragment.splitHelper
                val viewModelEntry = fragment.entrySplitOrTransferPresenter.entry as EntryModel
                val remaining = splitHelper.computeRemaining(fragment.entrySplitOrTransferPresenter.totalAmount)
                // A new part starts at zero with a prompt when nothing is left or the first two
                // parts are both zero; otherwise it takes the whole remainder. For example, total
                // 100 with parts 60 and 0 adds a part of 40, after which the remaining label reads
                // 0.
                val message = if (remaining.compareTo(BigDecimal.ZERO) <= 0 || splitHelper.splitAmounts.size >= 2 && splitHelper.splitAmounts[0].amount.compareTo(BigDecimal.ZERO) == 0 && splitHelper.splitAmounts[1].amount.compareTo(BigDecimal.ZERO) == 0) {
                    // The lists grow before the row is added, so the row's tag, taken from
                    // childCount, points at these new slots.
                    splitHelper.splitItems.add(ItemBase(viewModelEntry.rateInfo, BigDecimal.ZERO, viewModelEntry.rateInfo))
                    splitHelper.splitAmounts.add(ItemBase(viewModelEntry.rateInfo, BigDecimal.ZERO, viewModelEntry.rateInfo))
                    fragment.getString(R.string.entry_split_set_amount)
                } else {
                    splitHelper.splitItems.add(ItemBase(viewModelEntry.rateInfo, remaining, viewModelEntry.rateInfo))
                    splitHelper.splitAmounts.add(ItemBase(viewModelEntry.rateInfo, remaining, viewModelEntry.rateInfo))
                    CurrencyTextUtils.showRemaining(fragment.requireView().findViewById<TextView>(R.id.tvRemaining), fragment.formatter, splitHelper.computeRemaining(fragment.entrySplitOrTransferPresenter.totalAmount), viewModelEntry.rateInfo, fragment.requireContext())
                    fragment.formatter.formatCurrency(remaining, viewModelEntry.rateInfo.name, if (AppUtils.isIntegerValue(remaining)) 0 else -1)
                }
                fragment.splitHelper.addSplitItem(fragment.entriesLayout, fragment.entryType!!, fragment.getAddEntryView(), 555, message)
                // Button states depend on the new row count, so they are refreshed after the add.
                EntrySplitManager.updateRemoveButtons(fragment.entriesLayout)
                EntrySplitManager.updateAddButton(fragment.entriesLayout, fragment.getAddEntryView())
            }
            else -> {
                // In transfer mode nothing happens when the presenter has no review.
                if (fragment.contentMode == EntryMode.TRANSFER) {
                    val presenter = fragment.entrySplitOrTransferPresenter
                    val review = presenter.review as Review?
                    if (review != null) {
                        (presenter.repository as ReviewRepository).save(ReviewCallback(presenter, 1), ReviewHolder(review))
                    }
                } else {
                    fragment.confirmSplit()
                }
            }
        }
    }

    companion object {
        const val TYPE_ADD = 0
    }
}
