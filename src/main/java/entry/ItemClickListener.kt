/*
 * Handles clicks on a split item row: mode 0 removes the row, and any other mode opens the amount
 * keypad for it. Both paths reach the owning EntrySplitManager through the row's
 * SplitItemCallback. Both rely on the row's tag holding its position as an Int. Mode 0 renumbers
 * the tags after each removal, so tags, titles and the manager's splitItems and splitAmounts lists
 * stay aligned by index.
 */
package entry

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import callbacks.SplitItemCallback
import com.garlalio.android.expensoor.R
import app.items.ItemBase

class ItemClickListener(private val splitView: SplitItemView, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val splitView2 = this.splitView
                val entrySplitItemViewListener = splitView2.entrySplitItemViewListener
                // A row with no callback attached ignores the click.
                if (entrySplitItemViewListener != null) {
                    val tag = splitView2.tag as Int
                    val callback = entrySplitItemViewListener as SplitItemCallback
                    val manager = callback.owner as EntrySplitManager
                    val entriesLayout = callback.layout as LinearLayout
                    var i = 0
                    val childCount = entriesLayout.childCount
                    // Removes only the first child whose tag equals the clicked row's tag. If no
                    // child matches, the layout stays unchanged.
                    while (true) {
                        if (i >= childCount) {
                            break
                        }
                        if ((entriesLayout.getChildAt(i) as SplitItemView).tag == tag) {
                            entriesLayout.removeViewAt(i)
                            break
                        }
                        i++
                    }
                    // Renumber the remaining items after the removal
                    for (index in 0 until entriesLayout.childCount) {
                        val splitView = entriesLayout.getChildAt(index) as SplitItemView
                        // For example, removing tag 1 from three rows leaves tags 0 and 1, whose
                        // titles are built from 1 and 2.
                        splitView.tag = index
                        val itemTitle = manager.context.getString(R.string.entry_split_item_title, Integer.toString(index + 1))
                        splitView.setTitle(itemTitle)
                    }
                    // Both model lists are cut at the same index, and only when they hold an entry
                    // for that position; a larger tag leaves them untouched.
                    if (tag < manager.splitItems.size) {
                        manager.splitItems.removeAt(tag)
                        manager.splitAmounts.removeAt(tag)
                    }
                    val splitUpdateListener = manager.listener
                    if (splitUpdateListener != null) {
                        splitUpdateListener.updateRemainingView()
                    }
                    // Button states are recomputed from the layout after the removal, so they
                    // reflect the new child count.
                    EntrySplitManager.updateRemoveButtons(entriesLayout)
                    EntrySplitManager.updateAddButton(entriesLayout, callback.button as ImageView)
                }
            }
            else -> {
                val splitView = this.splitView
                val entrySplitItemViewListener = splitView.entrySplitItemViewListener
                if (entrySplitItemViewListener != null) {
                    val tag = splitView.tag as Int
                    val callback = entrySplitItemViewListener as SplitItemCallback
                    val splitEntriesManager = callback.owner as EntrySplitManager
                    // currentIndex is set to the row's tag first. The later lookup through
                    // currentIndex therefore reads the same item as the lookup by tag.
                    splitEntriesManager.currentIndex = tag
                    val listener = splitEntriesManager.listener
                    if (listener != null) {
                        // Expects splitItems to hold ItemBase entries at the tag's position; the
                        // keypad gets that item's amount, the callback's mode and its currency.
                        val item = splitEntriesManager.splitItems[tag] as ItemBase
                        val amount = item.amount
                        val item2 = splitEntriesManager.splitItems[splitEntriesManager.currentIndex] as ItemBase
                        listener.openKeypad(amount, callback.mode, item2.currency, tag)
                    }
                }
            }
        }
    }
}
