/*
 * Hosts the login and social sign-up buttons of onboarding and shows the outcome reported by a
 * GetStartedPresenter. onCreate creates the presenter and sets this fragment as its view,
 * onDestroy clears that link, and onViewCreated installs one AuthButtonListener per button with
 * action codes 0 to 4. Results of the sign-in screens come back through onActivityResult. That
 * method routes them by request code to the presenter's Google, Apple or Facebook sign-up objects,
 * after copying the host's terms flag into them. The presenter then calls onLoggedIn, which
 * schedules sync and opens the sync screen, or showError.
 */
package app.onboarding2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.callbacks.AlertDialogParams
import app.dialog.LoadingDialog
import app.login.LoginData
import app.login.LoginDataTelbelia
import app.login.LoginDataSocial
import app.onboarding.GetStartedView
import app.onboarding.OnTosFailedRegistrationListener
import app.signup.SocialSignUp
import app.sync.batch.SyncScheduler
import com.facebook.CallbackManager
import com.google.android.material.button.MaterialButton
import com.garlalio.android.expensoor.App
import com.garlalio.android.expensoor.R
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity
import com.garlalio.android.expensoor.activities.sync.SyncActivity
import app.dialog.AlertDialogBuilder
import app.util.ErrorCodeMapper
import network.NetworkUtils

class GetStartedLoginFragment : Fragment(), GetStartedView {
    /**
     * Tag under which the loading dialog is shown in the fragment manager.
     */
    private val fragmentTag = "get_started_fragment"

    private var loadingDialog: LoadingDialog? = null
    lateinit var presenter: GetStartedPresenter
    var tosFailedListener: OnTosFailedRegistrationListener? = null

    /**
     * Every outcome first dismisses a loading dialog that is still added. Error 4 gets a modal
     * dialog, errors 1 and 2 show nothing, and any other code shows a long toast chosen by the
     * mapped sign-up method. A mapped value outside 0 to 2 yields a toast with empty text.
     */
    public fun showSignUpError(signUpError: Int, signUpMethod: Int) {
        if (loadingDialog != null && loadingDialog!!.isAdded) {
            loadingDialog!!.dismissDialog()
        }

        // 4: the terms were not agreed to
        if (signUpError == 4) {
            // The dialog is built only while the fragment is attached to an activity; otherwise
            // activity is null and nothing is shown.
            val dialog: Dialog? = activity?.let { activity ->
                val builder = AlertDialogBuilder(activity)
                (builder.params as AlertDialogParams).message = getString(R.string.welcome_login_terms_error)
                builder.setPositiveButton(R.string.ok, DialogButtonListener(this, 0))
                builder.create()
            }
            dialog?.show()
        } else if (signUpError != 2 && signUpError != 1) {
            val message = when (ErrorCodeMapper.map(signUpMethod)) {
                0 -> resources.getString(R.string.signup_error_login_google)
                1 -> resources.getString(R.string.signup_error_login_facebook)
                2 -> resources.getString(R.string.apple_signin_error)
                else -> ""
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The host activity is kept as the registration-failure listener; a host that does not
     * implement that interface fails here with a ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            tosFailedListener = getActivity() as OnTosFailedRegistrationListener
        } catch (e: ClassCastException) {
            throw ClassCastException(getActivity().toString() + " must implement onFragmentChangeListener")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 2 carries a LoginData under "intent_result_data_tag"; a social result only
        // marks the matching sign-up object as logged in. Google (6542) and Apple (7890) results
        // go to their SocialSignUp, and every other code goes to the Facebook CallbackManager.
        // Before forwarding, terms is set from the host's tosAgreed, so the sign-up sees the
        // switch's current state; a host that is not an OnboardingActivity makes that cast throw.
        if (requestCode == 2) {
            if (data != null) {
                if (data.getSerializableExtra("intent_result_data_tag") is LoginData) {
                    val loginData: LoginData = data.getSerializableExtra("intent_result_data_tag") as LoginData
                    if (loginData is LoginDataTelbelia) {
                        // Nothing to do here
                    } else if (loginData is LoginDataSocial) {
                        // When a social sign-in is finished: 2 Facebook, 1 Google, 3 Apple
                        if (loginData.signUpMethod() == 2) {
                            (presenter.facebookSignUp as SocialSignUp).isLoggedIn = true
                        } else if (loginData.signUpMethod() == 1) {
                            (presenter.googleSignUp as SocialSignUp).isLoggedIn = true
                        } else if (loginData.signUpMethod() == 3) {
                            (presenter.appleSignUp as SocialSignUp).isLoggedIn = true
                        }
                    }
                }
            } else {
                // With no result intent, only the loading dialog is closed.
                if (loadingDialog != null && loadingDialog!!.isAdded) {
                    loadingDialog!!.dismissDialog()
                }
            }
        } else if (requestCode == 6542) {
            // Google sign-in result
            (presenter.googleSignUp as SocialSignUp).terms =
                (getActivity() as OnboardingActivity).tosAgreed
            (presenter.googleSignUp as SocialSignUp).onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 7890) {
            // Apple sign-in result
            (presenter.appleSignUp as SocialSignUp).terms =
                (getActivity() as OnboardingActivity).tosAgreed
            (presenter.appleSignUp as SocialSignUp).onActivityResult(requestCode, resultCode, data)
        } else {
            // Any other result goes to the Facebook sign-in
            (presenter.facebookSignUp as SocialSignUp).terms =
                (getActivity() as OnboardingActivity).tosAgreed
            ((presenter.facebookSignUp as SocialSignUp).pending as CallbackManager)
                .onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Needs App as the application context. The presenter is lateinit, so onActivityResult and
     * onDestroy rely on this having run. The loading dialog is created once here and reused by
     * showLoadingDialog and the dismiss calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app: App = requireActivity().applicationContext as App
        presenter = GetStartedPresenter(
            app.appComponent.eventBus.get(),
            app.appComponent.appContext.get(),
            app.appComponent.clientConfig.get())
        loadingDialog = LoadingDialog.newInstance()
        presenter.view = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_get_started_login, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clear the view so that the presenter doesn't hold unnecessary fragments
        presenter!!.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AuthButtonListener gets this fragment and a code per button: 0 login, 1 sign up, 2
        // Facebook, 3 Google, 4 Apple.
        requireView().findViewById<Button>(R.id.btnLogin)
            .setOnClickListener(AuthButtonListener(this, 0))
        requireView().findViewById<Button>(R.id.btnSignUp)
            .setOnClickListener(AuthButtonListener(this, 1))
        requireView().findViewById<MaterialButton>(R.id.btnFbLogin)
            .setOnClickListener(AuthButtonListener(this, 2))
        // Connectivity is checked only when the view is created. Offline, the Google button gets
        // no click listener and is disabled and dimmed to half opacity, and it stays that way
        // until the view is recreated.
        if (NetworkUtils.isConnected(requireActivity())) {
            requireView().findViewById<MaterialButton>(R.id.btnGoogleLogin)
                .setOnClickListener(AuthButtonListener(this, 3))
        } else {
            requireView().findViewById<MaterialButton>(R.id.btnGoogleLogin).isEnabled = false
            requireView().findViewById<MaterialButton>(R.id.btnGoogleLogin).alpha = 0.5f
        }
        requireView().findViewById<MaterialButton>(R.id.btnAppleLogin)
            .setOnClickListener(AuthButtonListener(this, 4))
    }

    override fun onLoggedIn() = openSyncActivity()

    override fun showError(error: Int, method: Int) = showSignUpError(error, method)

    /**
     * Showing the dialog needs a fragment manager, which is null once the fragment is detached; in
     * that case the call does nothing.
     */
    fun showLoadingDialog() {
        if (loadingDialog != null && getFragmentManager() != null) {
            loadingDialog!!.show(getFragmentManager()!!, fragmentTag)
        }
    }

    fun openSyncActivity() {
        if (loadingDialog != null && loadingDialog!!.isAdded) {
            loadingDialog!!.dismissDialog()
        }

        // Sync is scheduled before the screen changes. SyncActivity is started from the activity
        // with request code 1, so its result reaches the activity's onActivityResult and not this
        // fragment's.
        SyncScheduler.schedule(getContext(), null, null)

        if (getActivity() != null) {
            getActivity()!!.startActivityForResult(
                Intent(getActivity(), SyncActivity::class.java),
                1
            )
        }
    }
}
