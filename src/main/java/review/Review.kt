package review

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.telbelia.api.rest.model.Review

/** Told when a review option's radio button is selected; the review rows' radio listener. */
interface OptionSelectionListener : app.listeners2.RadioSelectListener {
    override fun onRadioSelected(button: RadioButton, option: Any?)
}

/** The views of a review sheet: the list its reviews page through. */
interface ReviewSheetViews {
    val pager: RecyclerView
}

/** A sheet that reviews imported entries one page at a time. */
interface ReviewSheet {
    var checkedButton: RadioButton?
    val binding: ReviewSheetViews
    fun updateSelection(custom: Boolean)
    fun currentPosition(): Int
    fun bindReview(review: Review)
}
