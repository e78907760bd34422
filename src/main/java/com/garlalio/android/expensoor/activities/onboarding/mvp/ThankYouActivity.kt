/*
 * Inflates and attaches the thank-you layout into the content area, sets the toolbar title, then
 * looks up the continue button and gives it a shared click listener with this screen's own action,
 * as the partner screen does with its own.
 */
package com.garlalio.android.expensoor.activities.onboarding.mvp

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import app.main.BaseToolbarActivity
import app.onboarding2.ThankYouViewLookup
import com.garlalio.android.expensoor.R
import entry.ActionClickListener

/** Thanks the user for upgrading; continue opens the starting steps or closes the screen. */
class ThankYouActivity : BaseToolbarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInflater.inflate(R.layout.activity_thank_you, mainContent as ViewGroup, true)
        setToolbarTitle(getString(R.string.thank_you_title))
        (ThankYouViewLookup(this, 0).invoke() as Button).setOnClickListener(ActionClickListener(this, 6))
    }
}
