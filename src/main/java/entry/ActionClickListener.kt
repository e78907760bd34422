/*
 * Routes each click to one of twelve actions chosen by the integer kind fixed at construction. The
 * untyped target is cast to the class that kind expects, so a mismatched target and kind fails
 * with a ClassCastException only when the click happens. Kinds 0 to 10 act on screens and widgets
 * directly: they finish activities, move the onboarding pager, cancel a dialog, open bank
 * institution selection, submit a pin, clear a field or toggle password masking. Any other kind
 * hands the target and the clicked view to Q0.a.
 */
package entry

import android.app.Activity
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.facebook.internal.WebDialog as AuthWebDialog
import com.pelleza.internal.Q0
import com.garlalio.android.expensoor.activities.MainActivity
import com.garlalio.android.expensoor.activities.entry.split.EntrySplitActivity
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity
import com.garlalio.android.expensoor.activities.onboarding.mvp.PartnerThankYouActivity
import com.garlalio.android.expensoor.activities.onboarding.mvp.ThankYouActivity
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity
import indicator.PageIndicator
import app.onboarding2.ConnectionsStepFragment
import app.onboarding2.OnboardingFirstFragment
import pin.PinLock
import welcome.StartingStepsFragment
import textfield.ActionRow
import textfield.ClearableField
import textfield.PasswordField
import ui.BooleanSetting

// Shared click handler; [kind] selects which target and action it serves.
class ActionClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val target = target as EntrySplitActivity
                // The caller is given RESULT_OK before the activity finishes, so it receives a
                // successful result.
                target.setResult(Activity.RESULT_OK)
                target.finish()
            }
            1 -> {
                val target = target as OnboardingActivity
                val pager = target.getViewPager()
                // Moves exactly one page forward from the current position, so page 2 becomes page
                // 3; this line does no bounds check.
                pager.currentItem = pager.currentItem + 1
            }
            2 -> (target as AuthWebDialog).cancel()
            3 -> {
                val target = target as ConnectionsStepFragment
                val activity = target.activity
                val intent = Intent(activity, BankInstitutionsActivity::class.java)
                // The boolean extra marks this launch of BankInstitutionsActivity as coming from
                // onboarding. The fragment's activity serves as the Intent context, and the
                // fragment starts it.
                intent.putExtra("origin_onboarding", true)
                target.startActivity(intent)
            }
            4 -> {
                val target = target as OnboardingFirstFragment
                val activity = target.activity as OnboardingActivity
                // The page count is set to 6 before the indicator refresh so update() sees the new
                // count. The pager then jumps to index 5, the last of those six pages.
                activity.pageCount = 6
                val pageIndicator: PageIndicator? = activity.pageIndicator
                // A missing indicator only skips the refresh; the jump to page 5 still happens.
                if (pageIndicator != null) {
                    pageIndicator.update()
                }
                activity.getViewPager().currentItem = 5
            }
            5 -> {
                val target = target as PartnerThankYouActivity
                target.finish()
            }
            6 -> {
                val target = target as ThankYouActivity
                val record = target.sessionManager.currentUser
                val shouldShow = record?.shouldShowStep(BooleanSetting(target, "skip_steps")) ?: false
                val prefs = target.filterSettings
                val email = record!!.user.email
                // The key is the fixed prefix joined to the user's email, so each account keeps
                // its own counter. A key that was never written reads as 0.
                val upgradePromptDisplayCount = prefs.prefs.getInt("upgrade_prompt_display_count$email", 0)
                // For example, a count of 0 or 1 with steps enabled opens MainActivity on
                // StartingStepsFragment. A count of 2, or skipped steps, just closes this screen.
                if (upgradePromptDisplayCount <= 1 && shouldShow) {
                    MainActivity.startMainActivity(
                        target,
                        StartingStepsFragment::class.java,
                        null,
                        null,
                        null,
                        false
                    )
                } else {
                    target.finish()
                }
            }
            7 -> (target as PinLock).submit()
            8 -> {
                val target = target as ClearableField
                val editText = target.input
                if (editText != null) {
                    val editable = editText.text
                    // Focus moves to the input only when the clicked view itself holds focus;
                    // otherwise focus stays where it is.
                    if (view.hasFocus()) {
                        target.input.requestFocus()
                    }
                    editable?.clear()
                    // The notification comes after the text is cleared, so whatever it triggers
                    // sees the empty content.
                    target.notifyCleared()
                }
            }
            9 -> (target as ActionRow).activate()
            10 -> {
                val target = target as PasswordField
                val textView = target.field
                if (textView != null) {
                    // The caret position is read before the transformation changes and restored
                    // afterwards. A negative value means there is no selection, and then nothing
                    // is restored.
                    val selectionEnd = textView.selectionEnd
                    // Masked text is unmasked by removing the transformation. Any other state,
                    // including a different transformation, gets the password mask.
                    if (target.field != null && target.field.transformationMethod is PasswordTransformationMethod) {
                        target.field.transformationMethod = null
                    } else {
                        target.field.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        target.field.setSelection(selectionEnd)
                    }
                    // Runs after both the toggle and the caret restore, so the refresh sees the
                    // final masking state.
                    target.refreshState()
                }
            }
            else -> Q0.a(target as Q0, view)
        }
    }
}
