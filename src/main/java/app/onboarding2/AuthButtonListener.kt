/*
 * Handles taps on the onboarding auth buttons and picks one of five flows by the type fixed at
 * construction: log-in, e-mail sign-up, Facebook, Google or Apple sign-up. Log-in and e-mail
 * sign-up only start an activity with extras; the sign-up one copies terms and form state held by
 * the host OnboardingActivity. The three social flows show the fragment's loading dialog, build a
 * SocialSignUp wired to the fragment's presenter, store it on that presenter, set it to sign-up
 * mode and then launch the provider's screen.
 */
package app.onboarding2

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import android.view.View
import app.signup.AuthMode
import app.signup.AuthenticatorBase
import app.signup.SocialSignUp
import app.callbacks.TaggedDelegate
import app.callback2.DelegatingCallback
import app.web.client.ActivityResultHandler
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import logging.AppLog
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity
import com.garlalio.android.expensoor.activities.welcome.AppleLoginActivity
import com.garlalio.android.expensoor.activities.welcome.LogInActivity
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity
import network.NetworkUtils

/**
 * type selects the flow: 0 is log-in, 1 is sign-up, 2 is Facebook and 3 is Google. Every other
 * value, negatives included, falls through to Apple.
 */
class AuthButtonListener(
    private val fragment: GetStartedLoginFragment,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val intent = Intent(fragment.context, LogInActivity::class.java).apply {
                    putExtra("origin_onboarding", true)
                }
                fragment.startActivity(intent)
            }
            1 -> {
                val intent = Intent(fragment.context, SignUpActivity::class.java).apply {
                    putExtra(
                        "origin_onboarding",
                        true
                    )
                    // These casts throw ClassCastException unless the fragment is attached to an
                    // OnboardingActivity. The extras carry the terms acceptance, the updates
                    // opt-in and any form data that failed with a terms error, so the sign-up
                    // screen starts from that state.
                    putExtra(
                        "key_accepted_tos",
                        (fragment.activity as OnboardingActivity).isTosAccepted
                    )
                    putExtra("key_send_updates", (fragment.activity as OnboardingActivity).sendUpdates)
                    putExtra(
                        "key_form_data_that_failed_with_tos_error",
                        (fragment.activity as OnboardingActivity).dataThatFailedWithTosError
                    )
                }
                fragment.startActivity(intent)
            }
            2 -> fragment.apply {
                showLoadingDialog()
                val signUpPresenter = presenter
                val hostActivity = requireActivity()
                // A new helper with a fresh Facebook CallbackManager is built on every tap and
                // replaces the one the presenter held before. The Google path instead reuses its
                // stored helper.
                val facebookSignUp = SocialSignUp(
                    signUpPresenter.apiClient,
                    signUpPresenter.userPreferences,
                    signUpPresenter.sessionManager,
                    DelegatingCallback(signUpPresenter, 8),
                    CallbackManager.Factory.create(),
                    hostActivity,
                )
                signUpPresenter.facebookSignUp = facebookSignUp
                AppLog.log("FB signup")
                facebookSignUp.authMode = AuthMode.SIGN_UP
                // The sign-up mode is stored on the helper and also passed to the call, so it is
                // set before the Facebook screen opens.
                facebookSignUp.logInWithFacebook(AuthMode.SIGN_UP)
            }
            3 -> fragment.apply {
                val signUpPresenter = presenter
                val hostActivity = requireActivity()
                // With no network, nothing is started, so no loading dialog is shown.
                if (NetworkUtils.isConnected(hostActivity)) {
                    showLoadingDialog()
                    // the Google sign-up helper is created once and reused
                    val googleSignUp = signUpPresenter.googleSignUp ?: SocialSignUp(
                        signUpPresenter.apiClient,
                        signUpPresenter.userPreferences,
                        signUpPresenter.sessionManager,
                        TaggedDelegate(signUpPresenter, 10),
                        hostActivity,
                        2,
                    ).also { signUpPresenter.googleSignUp = it }
                    googleSignUp.authMode = AuthMode.SIGN_UP
                    // The sign-in intent is started from the helper's pending object, which must
                    // be a FragmentActivity or the cast throws. The result returns to that
                    // activity under request code 6542.
                    val intent = (googleSignUp.authClient as GoogleSignInClient).signInIntent
                    (googleSignUp.pending as FragmentActivity).startActivityForResult(intent, 6542)
                }
            }
            else -> {
                fragment.apply {
                    showLoadingDialog()
                    val signUpPresenter = presenter
                    val hostActivity = requireActivity()
                    // The Apple helper is also rebuilt on every tap. AppleLoginActivity receives
                    // the mode as the signUpType extra, and its result returns to the host
                    // activity under request code 7890.
                    val appleSignUp: AuthenticatorBase = SocialSignUp(
                        signUpPresenter.apiClient,
                        signUpPresenter.userPreferences,
                        signUpPresenter.sessionManager,
                        ActivityResultHandler(signUpPresenter, 14),
                        hostActivity,
                        0,
                    )
                    signUpPresenter.appleSignUp = appleSignUp
                    appleSignUp.authMode = AuthMode.SIGN_UP
                    val intent = Intent(hostActivity, AppleLoginActivity::class.java)
                    intent.putExtra("signUpType", AuthMode.SIGN_UP)
                    hostActivity.startActivityForResult(intent, 7890)
                }
            }
        }
    }
}
