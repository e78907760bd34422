/*
 * Row view for one split item: it holds its binding, its entry model, and the category and tags
 * chosen for it. configureView binds a picker list to a collapsible group view and preselects an
 * id. It colours the group by night mode and record type. It then installs a mode 0
 * SelectionCallback that writes selections back into this view.
 */
package entry

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView
import app.databinding.CategoryEditBindingBase
import ui.EntryRecord
import ui.RecordType
import app.pdf.ViewUtils
import callbacks.SplitItemCallback

class SplitItemView : LinearLayout {
    /**
     * Must be assigned before setTitle is called or a selection reaches SelectionCallback;
     * otherwise access throws.
     */
    lateinit var binding: CategoryEditBindingBase
    var entryModel: EntryRecord? = null
    var entryReference: String? = null
    var selectedCategory: String? = null
    var selectedTags: List<String>? = null
    /**
     * ItemClickListener goes through this callback for removal and the keypad; while it is null,
     * those clicks do nothing.
     */
    var entrySplitItemViewListener: SplitItemCallback? = null
    /**
     * Read only for the night mode icon and title colours, separately from the type argument of
     * configureView.
     */
    var entryType: RecordType? = null
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun configureView(type: RecordType, groupView: HarmonicaHorizontalListGroupView, listView: HorizontalListView, kind: SplitSelectionKind, text: String, color: Int) {
        groupView.bindList(listView, null)
        // An empty text becomes null, so nothing is preselected.
        listView.setSelectedId(text.ifEmpty { null }, false)
        if (ViewUtils.isNightMode(getContext())) {
            groupView.setBackgroundColor(getContext().getColor(R.color.telbelia_grey_4))
            // In night mode, INCOME shows green and any other or unset entryType shows red.
            groupView.setIconColor(getContext(), if (entryType == RecordType.INCOME) R.color.telbelia_green else R.color.telbelia_red_1)
            groupView.setTitleColor(getContext(), if (entryType == RecordType.INCOME) R.color.telbelia_green else R.color.telbelia_red_1)
        } else {
            groupView.setTitleColor(getContext(), R.color.white)
            groupView.setBackgroundColor(color)
        }
        listView.setSearchColor(R.color.white)
        // The callback's style follows the type argument: ordinal 1 picks the green item style,
        // and any other ordinal picks red.
        listView.setSelectionListener(SelectionCallback(kind, this, listView, if (type.ordinal == 1) R.style.TelbeliaTextStyle_HorizontalListItem_Green else R.style.TelbeliaTextStyle_HorizontalListItem_Red, 0))
    }

    fun setTitle(string: String) {
        // ItemClickListener calls this with the new title when it renumbers rows; the title goes
        // into amountText.
        this.binding.amountText.text = string
    }
}
