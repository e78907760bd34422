/*
 * Click handler for the log-in screen, whose type chooses the action. Type 0 closes the activity,
 * 2 opens password recovery and 3 runs the log-in. Type 1 starts Facebook sign-in, 4 starts Apple
 * sign-in and any other value starts Google sign-in. The three social paths act only when the
 * activity's canContinue check passes, and each first sets its authenticator's mode to LOG_IN.
 */
package welcome;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.activities.welcome.AppleLoginActivity;
import com.garlalio.android.expensoor.activities.welcome.ForgotPasswordActivity;
import com.garlalio.android.expensoor.activities.welcome.LogInActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import app.signup.AuthMode;
import app.signup.AuthenticatorBase;
import app.signup.SocialSignUp;

public final class LogInClickListener implements View.OnClickListener {
    public final int type;
    public final LogInActivity activity;

    public LogInClickListener(LogInActivity logInActivity, int type) {
        this.type = type;
        this.activity = logInActivity;
    }

    @Override
    public final void onClick(View view) {
        AuthMode authMode = AuthMode.LOG_IN;
        LogInActivity logInActivity = this.activity;
        switch (this.type) {
            case 0:
                logInActivity.finish();
                return;
            case 1:
                // When canContinue fails, the click does nothing at all.
                if (logInActivity.canContinue()) {
                    SocialSignUp socialSignUp = logInActivity.facebookSignUp;
                    // The mode is written to the shared authenticator before the call, so it reads
                    // LOG_IN for whatever uses that object next.
                    socialSignUp.authMode = authMode;
                    socialSignUp.logInWithFacebook(authMode);
                    return;
                }
                return;
            case 2:
                logInActivity.startActivity(new Intent(logInActivity, ForgotPasswordActivity.class));
                return;
            case 3:
                LogInActivity.logIn(logInActivity);
                return;
            case 4:
                if (logInActivity.canContinue()) {
                    AuthenticatorBase authenticatorBase = logInActivity.appleAuthenticator;
                    authenticatorBase.authMode = authMode;
                    FragmentActivity host;
                    // The Apple flow starts from the authenticator's own host activity rather than
                    // from this listener's activity, and passes the mode as the signUpType extra.
                    Intent intent = new Intent(host = authenticatorBase.activity, AppleLoginActivity.class);
                    intent.putExtra("signUpType", authMode);
                    // Request code 7890 marks this result when it comes back to the host activity.
                    host.startActivityForResult(intent, 7890);
                    return;
                }
                return;
            default:
                if (logInActivity.canContinue()) {
                    SocialSignUp socialSignUp2 = logInActivity.googleSignUp;
                    socialSignUp2.authMode = authMode;
                    // The Google client's sign-in intent is started from the authenticator's
                    // pending activity with request code 6542, so the result is delivered to that
                    // activity.
                    Intent signInIntent = ((GoogleSignInClient) socialSignUp2.authClient).getSignInIntent();
                    ((FragmentActivity) socialSignUp2.pending).startActivityForResult(signInIntent, 6542);
                    return;
                }
                return;
        }
    }
}
