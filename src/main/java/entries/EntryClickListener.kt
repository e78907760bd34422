package entries

import android.widget.RadioButton
import app.account.AccountSelection
import app.listeners2.RadioSelectListener
import entry.SplitEntryFragment
import ui.EntryRecord

/**
 * A row of the matches list was chosen. Kind 6: the split-or-transfer screen, where a matched
 * entry becomes the review's match and the "another account" row lets an account be picked
 * instead. Only one row stays checked.
 */
class EntryClickListener(private val target: Any, private val kind: Int) : RadioSelectListener {
    override fun onRadioSelected(radioButton: RadioButton, `object`: Any?) {
        val fragment = target as SplitEntryFragment
        val previous = fragment.radioButton
        if (previous != null && previous !== radioButton) {
            previous.isChecked = false
        }
        fragment.radioButton = radioButton
        val review = fragment.entrySplitOrTransferPresenter.review ?: return
        when (`object`) {
            is EntryRecord -> {
                review.match = `object`.entityId
                review.account = null
                fragment.setAccountsVisible(false)
                fragment.updateConfirmButton(true)
            }
            is AccountSelection -> {
                review.match = null
                fragment.setAccountsVisible(true)
                fragment.updateConfirmButton(review.account != null)
            }
        }
    }
}
