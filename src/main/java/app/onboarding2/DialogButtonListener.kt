/*
 * Routes a dialog button press to one of three actions chosen by kind: moving the onboarding
 * pager, confirming a new main currency, or rebuilding the terms content. The pressed button,
 * which, is never read, so every button of the dialog does the same thing.
 */
package app.onboarding2

import android.content.DialogInterface
import app.dialog.LoadingDialog
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity
import com.garlalio.android.expensoor.activities.settings.MainCurrencySettingsActivity
import kotlinx.coroutines.launch
import terms.TermsNConditions

class DialogButtonListener(
    private val target:Any,
    private val kind: Int
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(kind) {
            // Does nothing when the fragment has no tosFailedListener. Otherwise the listener must
            // be an OnboardingActivity, and its pager jumps to page index 4.
            0 -> (target as GetStartedLoginFragment).tosFailedListener?.let {
                (it as OnboardingActivity).viewPager.currentItem = 4
            }
            1 -> (target as MainCurrencySettingsActivity).apply {
                val loadingDialog = LoadingDialog()
                loadingDialog.show(supportFragmentManager, "loading")
                // This is null when the activity has no convert switch. The shown loading dialog
                // is passed to confirmMainCurrency, which runs in the activity's coroutine scope.
                val convertAmounts = convertSwitch?.isChecked
                scope.launch {
                    confirmMainCurrency(convertAmounts, loadingDialog)
                }
            }
            else -> (target as TermsNConditions).apply {
                val contentView = createContentView(false)
                contentDialog?.setContentView(contentView)
                pendingRequest?.let { startRequest(it) }
            }
        }
    }
}
