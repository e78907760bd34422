package review

import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2
import com.telbelia.api.rest.model.Review

/** Told when a review option's radio button is selected; the review rows' radio listener. */
interface OptionSelectionListener : app.listeners2.RadioSelectListener {
    override fun onRadioSelected(button: RadioButton, option: Any?)
}

/** The views of a review sheet: its pager of reviews. */
interface ReviewSheetViews {
    val pager: ViewPager2
}

/** A sheet that reviews imported entries one page at a time. */
interface ReviewSheet {
    var checkedButton: RadioButton?
    val binding: ReviewSheetViews
    fun updateSelection(custom: Boolean)
    fun currentPosition(): Int
    fun bindReview(review: Review)
}
