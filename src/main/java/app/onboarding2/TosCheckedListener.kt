/*
 * Switch listener for the onboarding terms. Depending on type, it updates the host
 * OnboardingActivity's agreement state and pager, forwards the updates choice, or passes the event
 * on to a Chip's own stored listener. The owner is typed as Any, so each branch casts it, and a
 * mismatched owner fails with a ClassCastException when the switch changes.
 */
package app.onboarding2

import android.widget.CompoundButton
import com.google.android.material.chip.Chip
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity

class TosCheckedListener(private val owner: Any, type: Int) :
	CompoundButton.OnCheckedChangeListener {

	private val type: Int

	/**
	 * 0 - agree switch of GetStartedFragment, 1 - updates switch of GetStartedFragment, else - Chip
	 */
	init {
		this.type = type
	}

	override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
		when (this.type) {

			0 -> {
				// A null tosAgreedListener, as before onAttach, makes the change do nothing;
				// otherwise the listener must be the OnboardingActivity itself.
				val listener = (owner as GetStartedFragment).tosAgreedListener
				if (listener != null) {
					val checked = buttonView.isChecked
					val activity = listener as OnboardingActivity
					activity.tosAgreed = checked
					// Without agreement the pager has one page less
					val pageCount = if (checked) 6 else 5
					// Agreeing gives 6 pages. Declining gives 5 and removes the login step page at
					// index 5 if it exists; an uninitialized lateinit login step counts as no page
					// to remove. The adapter is then refreshed and the activity is told the new
					// state.
					activity.pageCount = pageCount
					if (pageCount == 5) {
						val loginStep = try {
							activity.getStartedLoginStepFragment
						} catch (e: UninitializedPropertyAccessException) {
							null
						}
						val adapter = activity.pagerAdapter
						if (loginStep != null && adapter != null) {
							adapter.removePage(activity.viewPager, 5, loginStep)
						}
					}
					activity.pagerAdapter?.refresh()
					activity.onTosAgreedChanged(checked)
				}
			}
			1 -> {
				(owner as GetStartedFragment).sendUpdatesListener?.onSendMeUpdatesChanged(buttonView.isChecked)
			}
			else -> {
				// The chip's own listener is private to it.
				val field = Chip::class.java.getDeclaredField("onCheckedChangeListener").apply { isAccessible = true }
				(field.get(owner as Chip) as CompoundButton.OnCheckedChangeListener?)?.onCheckedChanged(
					buttonView,
					isChecked
				)
			}
		}
	}

}
