/*
 * Click handler for the sign-up screen, whose type picks the action. Type 0 runs the sign-up, 1
 * starts Google sign-in, 2 starts Facebook sign-in and any other value closes the activity. Both
 * social paths run only when canContinue passes, and they set the authenticator's mode to SIGN_UP
 * first.
 */
package welcome;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garlalio.android.expensoor.activities.welcome.SignUpActivity;

import logging.AppLog;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import app.signup.AuthMode;
import app.signup.SocialSignUp;

public final class SignUpClickListener implements View.OnClickListener {
    public final int type;
    public final SignUpActivity activity;

    public SignUpClickListener(SignUpActivity signUpActivity, int type) {
        this.type = type;
        this.activity = signUpActivity;
    }

    @Override
    public final void onClick(View view) {
        AuthMode authMode = AuthMode.SIGN_UP;
        SignUpActivity signUpActivity = this.activity;
        switch (this.type) {
            case 0:
                SignUpActivity.signUp(signUpActivity);
                return;
            case 1:
                if (signUpActivity.canContinue()) {
                    SocialSignUp socialSignUp = signUpActivity.googleSignUp;
                    socialSignUp.authMode = authMode;
                    // The sign-in intent is launched from the authenticator's pending activity
                    // with request code 6542, the same code the log-in screen uses for Google.
                    Intent signInIntent = ((GoogleSignInClient) socialSignUp.authClient).getSignInIntent();
                    ((FragmentActivity) socialSignUp.pending).startActivityForResult(signInIntent, 6542);
                    return;
                }
                return;
            case 2:
                if (signUpActivity.canContinue()) {
                    SocialSignUp socialSignUp2 = signUpActivity.facebookSignUp;
                    // The attempt is logged before the mode is set and the Facebook flow starts.
                    AppLog.tree.log("FB signup", new Object[0]);
                    socialSignUp2.authMode = authMode;
                    socialSignUp2.logInWithFacebook(authMode);
                    return;
                }
                return;
            default:
                signUpActivity.finish();
                return;
        }
    }
}
