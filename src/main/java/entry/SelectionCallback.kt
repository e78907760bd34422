/*
 * Reacts to selection changes in a HorizontalListView in one of two roles chosen by mode. In mode
 * 0, owner gives the SplitSelectionKind, and the selected category or tags are written into a
 * SplitItemView. In any other mode, the first selected id is resolved to an account entity id and
 * written into the Review. The confirm button is then enabled only while something is selected.
 * Both roles re-apply the style resource given at construction after handling the change.
 */
package entry

import app.filter.CategoryQuery as EntryTagsDataAdapter
import app.core.UncheckedException
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView
import com.telbelia.api.rest.model.Review
import logging.AppLog
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView.Listener as SplitSelectionListener
import ui.Account2

class SelectionCallback
    (private val owner: Any,
    private val extra: Any,
    private val listView: HorizontalListView,
    private val style: Int,
    private val mode: Int) : SplitSelectionListener {
    override fun onSelectionChanged(list: ArrayList<String>, previous: List<String>, flag: Boolean) {
        when (mode) {
            0 -> {
                val kind = owner as SplitSelectionKind
                val view = extra as SplitItemView
                AppLog.instance.log("[app] split selection %s", list)
                when (kind) {
                    SplitSelectionKind.CATEGORY -> {
                        val string = if (list.isEmpty()) null else list[0]
                        val dataAdapter = view.binding.tagsList.dataAdapter as EntryTagsDataAdapter
                        // The tags adapter gets the first selected category, or an empty string
                        // when nothing is selected, and is set on the list again.
                        dataAdapter.extraSelection = string ?: ""
                        view.binding.tagsList.setDataAdapter(dataAdapter)
                        // With no selection, this falls back to the entry model's cached category
                        // string. It is null when the model or its link is missing.
                        val code = if (list.size > 0) list[0] else view.entryModel?.categoryLink?.cachedString
                        view.selectedCategory = code
                    }
                    SplitSelectionKind.TAGS -> {
                        // An empty tag selection is stored as null rather than as an empty list.
                        val list3 =
                            if (list.size > 0) list else null
                        view.selectedTags = list3
                    }
                    else -> throw UncheckedException()
                }
                this.listView.applySelectionStyle(this.style)
            }
            else -> {
                val fragment = owner as SplitEntryFragment
                val review = extra as Review
                // Only the first selected id is used, so a selection of a and b resolves just a.
                val code = if (list.size > 0) Account2(fragment.context).getEntityIdById(list[0]) else null
                fragment.entrySplitOrTransferPresenter
                review.setAccount(code)
                // Choosing an account clears the review's match, while clearing the selection
                // leaves the match as it is.
                if (code != null) {
                    review.setMatch(null)
                }
                listView.applySelectionStyle(style)
                if (!list.isEmpty()) {
                    // Confirm is enabled exactly while the selection is non-empty.
                    fragment.updateConfirmButton(true)
                } else {
                    fragment.updateConfirmButton(false)
                }
            }
        }
    }

}
