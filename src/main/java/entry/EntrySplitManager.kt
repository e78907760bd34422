/*
 * Manages the rows of an entry split: it inflates and colors one row view per part, keeps two
 * parallel lists of part amounts indexed by row position, and checks the parts against the entry's
 * absolute total. addSplitItem appends a view. updateAmount writes an edited amount into both
 * lists at currentIndex and may prefill a following empty row. computeRemaining and validateSplit
 * then read the lists. List indices must stay aligned with the child positions in lEntries.
 */
package entry

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.filter.CategoryQuery
import app.filter.SubcategoryQuery
import app.items.ItemBase
import app.entry.AmountEditor as SplitEntryCallback
import callbacks.SplitItemCallback
import app.pdf.MoneyFormatter
import app.pdf.ViewUtils
import app.util3.AppUtils
import com.google.android.gms.internal.play_billing.r1_2
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView
import rates.ExchangeRates
import util.CurrencyTextUtils
import ui.EntryRecord
import ui.RecordType
import java.io.Serializable
import java.math.BigDecimal

/**
 * Every child of lEntries must be a SplitItemView, because updateAmount and updateRemoveButtons
 * cast each child.
 */
class EntrySplitManager(val entryModel: EntryRecord, val context: Context, var listener: SplitEntryCallback?) : Serializable {
    /**
     * Holds amounts as entered, each in its own currency; updateAmount replaces slot currentIndex
     * with the edited ItemBase.
     */
    var splitItems: MutableList<ItemBase> = mutableListOf()
    /**
     * Uses the same slots as splitItems, but stores the amount returned by r1_2.M for the entry's
     * rate; computeRemaining sums these, so every remaining figure depends on them.
     */
    var splitAmounts: MutableList<ItemBase> = mutableListOf()
    var lastIndex = 0
    /**
     * This is the row that updateAmount writes to; it must be a valid child index of lEntries
     * before that call.
     */
    var currentIndex = 0
    /**
     * Set after the two-row prefill in updateAmount, so the second row is filled from the first
     * only once.
     */
    var amountAdjusted = false

    /**
     * Two zero placeholders per list create slots 0 and 1 before any row exists, since
     * updateAmount and validateSplit read index 1 directly.
     */
    init {
        splitAmounts.add(0, ItemBase(entryModel.rateInfo, BigDecimal.ZERO, null))
        splitAmounts.add(1, ItemBase(entryModel.rateInfo, BigDecimal.ZERO, null))
        splitItems.add(0, ItemBase(entryModel.rateInfo, BigDecimal.ZERO, null))
        splitItems.add(1, ItemBase(entryModel.rateInfo, BigDecimal.ZERO, null))
    }

    fun addSplitItem(lEntries: LinearLayout, entryType: RecordType, ivAddEntry: ImageView, tag: Int, initialValue: String) {
        val entrySplitItemView = SplitItemView(context, null, 0)
        entrySplitItemView.entryModel = entryModel
        entrySplitItemView.entryReference = entryModel.entityId
        entrySplitItemView.binding = DataBindingUtil.inflate(LayoutInflater.from(entrySplitItemView.context), R.layout.layout_entry_split_item, entrySplitItemView, true)
        val binding = entrySplitItemView.binding
        binding.amountIcon.setOnClickListener(ItemClickListener(entrySplitItemView, 0))
        binding.actionButton.setOnClickListener(ItemClickListener(entrySplitItemView, 1))
        // Tag and title come from childCount before the add, so with two rows present the new row
        // is tagged 2 and titled with "3".
        entrySplitItemView.setTag(lEntries.childCount)
        entrySplitItemView.setTitle(context.getString(R.string.entry_split_item_title, Integer.toString(lEntries.childCount + 1)))
        entrySplitItemView.binding.actionButton.setText(initialValue)
        entrySplitItemView.entryType = entryType
        if (entrySplitItemView.entryType == null) {
            throw Exception("Entry model type must be defined")
        }
        // The red variants are defaults, kept for any type other than INCOME or EXPENSE.
        var amountColor = context.getColor(R.color.telbelia_red_1)
        var tagBg = context.getColor(R.color.telbelia_red_2)
        entrySplitItemView.binding.actionButton.setTextColor(if (entrySplitItemView.entryType === RecordType.INCOME) context.getColor(R.color.telbelia_green) else context.getColor(R.color.telbelia_red_1))
        if (entrySplitItemView.entryType === RecordType.INCOME) {
            amountColor = context.getColor(R.color.category_green)
            tagBg = context.getColor(R.color.tags_green)
        } else if (entrySplitItemView.entryType === RecordType.EXPENSE) {
            amountColor = context.getColor(R.color.category_red)
            tagBg = context.getColor(R.color.tags_red)
        }
        // Night mode changes the amount background and tints the title and remove icon green for
        // INCOME, red otherwise.
        if (ViewUtils.isNightMode(entrySplitItemView.context)) {
            entrySplitItemView.binding.amountLayout.setBackgroundColor(context.getColor(R.color.telbelia_grey_4))
            entrySplitItemView.binding.titleText.setTextColor(if (entrySplitItemView.entryType === RecordType.INCOME) context.getColor(R.color.telbelia_green) else context.getColor(R.color.telbelia_red_1))
            entrySplitItemView.binding.removeIcon.setColorFilter(if (entrySplitItemView.entryType === RecordType.INCOME) context.getColor(R.color.telbelia_green) else context.getColor(R.color.telbelia_red_1))
        }
        val categoryView: HarmonicaHorizontalListGroupView = entrySplitItemView.binding.categoriesGroup
        val list: HorizontalListView = entrySplitItemView.binding.categoriesList
        // The categories list allows one selection and is fed by SubcategoryQuery; the tags list
        // below uses CategoryQuery.
        list.setOnlyOneSelected(true)
        list.setDataAdapter(SubcategoryQuery(entrySplitItemView.context, entrySplitItemView.entryType))
        categoryView.setAddButtonContentDescription(context.getString(R.string.category_add_edit_title_add))
        // Preselects the entry's cached category string, or nothing when the entry has no category
        // link.
        entrySplitItemView.configureView(entrySplitItemView.entryType!!, categoryView, list, SplitSelectionKind.CATEGORY, entrySplitItemView.entryModel?.categoryLink?.cachedString ?: "", amountColor)
        categoryView.refreshSelection()
        val tagsView: HarmonicaHorizontalListGroupView = entrySplitItemView.binding.tagsGroup
        tagsView.setAddButtonContentDescription(context.getString(R.string.tag_add_edit_title_add))
        val tagsList: HorizontalListView = entrySplitItemView.binding.tagsList
        tagsList.setDataAdapter(CategoryQuery(entrySplitItemView.context, entrySplitItemView.entryType))
        entrySplitItemView.configureView(entrySplitItemView.entryType!!, tagsView, tagsList, SplitSelectionKind.TAGS, "", tagBg)
        entrySplitItemView.entrySplitItemViewListener = SplitItemCallback(this, lEntries, ivAddEntry, tag)
        lEntries.addView(entrySplitItemView)
    }

    /**
     * Subtracts the sum of absolute splitAmounts from totalAmount, so signs are ignored: parts -30
     * and 50 against 100 leave 20. The result is negative when the parts exceed the total.
     */
    fun computeRemaining(totalAmount: BigDecimal): BigDecimal {
        var sum = BigDecimal.ZERO
        if (!splitAmounts.isEmpty()) {
            for (i in splitAmounts.indices) {
                val t = splitAmounts[i].amount.abs()
                sum = sum.add(t)
            }
        }
        return totalAmount.subtract(sum)
    }

    val totalAmount: BigDecimal
        get() = if (entryModel != null) entryModel.amount.abs() else BigDecimal(0)

    /**
     * Updates row currentIndex's label, stores the raw value in splitItems and the derived one in
     * splitAmounts, may prefill one empty row, then refreshes the remaining label.
     */
    fun updateAmount(value: ItemBase, lEntries: LinearLayout, currencyFormatter: MoneyFormatter, tvRemaining: TextView) {
        val currencyFixed = value.details
        val splitItemView = lEntries.getChildAt(currentIndex) as SplitItemView
        val newItemAmount = value.amount.abs()
        // Passes 0 as the last format argument for whole amounts and -1 otherwise; every label
        // here follows that rule.
        splitItemView.binding.actionButton.setText(currencyFormatter.formatCurrency(newItemAmount, value.currency.name, if (AppUtils.isIntegerValue(newItemAmount)) 0 else -1))
        splitItems.set(currentIndex, value)
        val moneyCurrency = r1_2.M(newItemAmount, ExchangeRates.getRate(entryModel.rateInfo, value.currency))
        val ibNewItem = ItemBase(value)
        ibNewItem.amount = moneyCurrency
        splitAmounts.set(currentIndex, ibNewItem)
        val numberOfViews = lEntries.childCount
        // Prefill happens only when the derived amount is below the total; otherwise only the
        // remaining label changes.
        if (moneyCurrency.compareTo(totalAmount) < 0) {
            // In the two-row case, editing the first row while the second is still zero fills the
            // second with the difference, once. For example, total 100 and first row 30 give the
            // second row 70.
            if (numberOfViews == 2 && !amountAdjusted && currentIndex == 0 && splitItems.get(1).amount.abs() == BigDecimal.ZERO) {
                val indexToUpdate = if (currentIndex == 0) 1 else 0
                val amount = totalAmount.subtract(moneyCurrency)
                val splitItem = lEntries.getChildAt(indexToUpdate) as SplitItemView
                splitItem.binding.actionButton.setText(currencyFormatter.formatCurrency(amount, entryModel.rateInfo.name, if (AppUtils.isIntegerValue(amount)) 0 else -1))
                splitItems[indexToUpdate] = ItemBase(entryModel.rateInfo, amount, currencyFixed)
                splitAmounts[indexToUpdate] = ItemBase(entryModel.rateInfo, amount, currencyFixed)
                amountAdjusted = true
            } else if (numberOfViews > 2 && currentIndex + 1 < numberOfViews && splitItems.get(currentIndex + 1).amount.abs() == BigDecimal.ZERO) {
                val indexToUpdate = currentIndex + 1
                val splitItem = lEntries.getChildAt(indexToUpdate) as SplitItemView
                val amount = computeRemaining(totalAmount)
                if (amount.compareTo(BigDecimal.ZERO) > 0) {
                    splitItem.binding.actionButton.setText(currencyFormatter.formatCurrency(amount, entryModel.rateInfo.name, if (AppUtils.isIntegerValue(amount)) 0 else -1))
                    splitItems[indexToUpdate] = ItemBase(entryModel.rateInfo, amount, currencyFixed)
                    splitAmounts[indexToUpdate] = ItemBase(entryModel.rateInfo, amount, currencyFixed)
                }
            }
        }
        CurrencyTextUtils.showRemaining(tvRemaining, currencyFormatter, computeRemaining(totalAmount), entryModel.rateInfo, context)
    }

    /**
     * A zero in either of the first two parts wins over any remainder. After that, remaining 0
     * gives OK, -5 gives MORE_THAN_TOTAL and 5 gives LESS_THAN_TOTAL.
     */
    fun validateSplit(remaining: BigDecimal): SplitValidationResult {
        return if (splitItems[0].amount.abs() == BigDecimal.ZERO || splitItems[1].amount.abs() == BigDecimal.ZERO) SplitValidationResult.LESS_THAN_TWO_ENTRIES else if (remaining.compareTo(BigDecimal.ZERO) == 0) SplitValidationResult.OK else when (remaining.compareTo(BigDecimal.ZERO)) {
            -1 -> SplitValidationResult.MORE_THAN_TOTAL
            1 -> SplitValidationResult.LESS_THAN_TOTAL
            else -> SplitValidationResult.OK
        }
    }

    companion object {
        @JvmStatic
        fun updateRemoveButtons(lEntries: LinearLayout) {
            val itemsCount = lEntries.childCount
            for (i in 0 until itemsCount) {
                val splitItem = lEntries.getChildAt(i) as SplitItemView
                if (itemsCount > 2) {
                    splitItem.binding.amountIcon.visibility = View.VISIBLE
                } else {
                    splitItem.binding.amountIcon.visibility = View.GONE
                }
            }
        }

        @JvmStatic
        fun updateAddButton(lEntries: LinearLayout, ivAddEntry: ImageView) {
            val itemsCount = lEntries.childCount
            if (itemsCount == 20) {
                ivAddEntry.visibility = View.GONE
            } else {
                ivAddEntry.visibility = View.VISIBLE
            }
        }
    }
}
