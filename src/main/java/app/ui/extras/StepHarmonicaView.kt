/*
 * Wraps a collapsible group view whose expand and collapse also swap the expand icon's image and
 * show or hide a content view. The layout defaults to a fixed resource when none is set. On expand
 * the content stays hidden while the status text reads "1". Every view reference is nullable and
 * checked before use, except tvTitle, which throws when titleView is unset.
 */
package app.ui.extras

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView

class StepHarmonicaView : HarmonicaGroupView {
    /**
     * Points back to this view once initLayout has run.
     */
    var groupView: StepHarmonicaView? = null
    var contentView: View? = null
    var statusText: TextView? = null
    var titleView: TextView? = null
    var expandIcon: ImageView? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun initLayout() {
        // The default is assigned only when no layout has been chosen, and before
        // super.initLayout() runs, so the parent sees the final id.
        if (layoutResId == 0) {
            layoutResId = R.layout.start_step_harmonica_item
        }
        super.initLayout()
        groupView = this
    }

    override fun collapse() {
        super.collapse()
        if (expandIcon != null) {
            expandIcon!!.setImageResource(2131231325)
        }
        if (contentView != null) {
            contentView!!.setVisibility(GONE)
        }
    }

    override fun expand(): Boolean {
        val result = super.expand()
        if (result) {
            if (expandIcon != null) {
                expandIcon!!.setImageResource(2131231293)
            }
            // Content is shown unless a status text exists and equals "1"; a missing status text
            // counts as "not 1".
            if (!(statusText != null && statusText!!.getText() == "1")) {
                if (contentView != null) {
                    contentView!!.setVisibility(VISIBLE)
                }
            }
        }
        return result
    }

    fun setExpandVisibility(isVisible: Boolean) {
        if (expandIcon != null) {
            expandIcon!!.setVisibility(if (isVisible) VISIBLE else INVISIBLE)
        }
    }

    /**
     * Throws a NullPointerException if titleView has not been assigned.
     */
    val tvTitle: TextView
        get() = titleView!!
}
