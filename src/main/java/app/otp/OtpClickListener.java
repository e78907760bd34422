/*
 * Routes clicks on the one-time-password screen by the action code given at construction. 0 closes
 * the activity, 1 opens an explanatory web page in an external viewer, and any other code starts
 * the recovery screen carrying the current login data.
 */
package app.otp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garlalio.android.expensoor.signup.otp.auth.OtpActivity;
import com.garlalio.android.expensoor.signup.otp.recovery.OtpRecoveryActivity;

import app.login.LoginData;

public final class OtpClickListener implements View.OnClickListener {
    public final int action;
    public final OtpActivity activity;

    public OtpClickListener(OtpActivity otpActivity, int action) {
        this.action = action;
        this.activity = otpActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        OtpActivity otpActivity = this.activity;
        switch (action) {
            case 0:
                otpActivity.finish();
                return;
            case 1:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://company.example/blog/two-factor-authentication-and-how-to-use-it/"));
                // A null from resolveActivity means no installed app can show the page; the click
                // is then ignored, which avoids the ActivityNotFoundException that startActivity
                // would throw.
                if (intent.resolveActivity(otpActivity.getPackageManager()) != null) {
                    otpActivity.startActivity(intent);
                    return;
                }
                return;
            default:
                LoginData loginData = otpActivity.loginData;
                int mode = OtpRecoveryActivity.MODE;
                Intent recoveryIntent = new Intent(otpActivity, OtpRecoveryActivity.class);
                // The login data travels under this extra key, and the result comes back to
                // OtpActivity with request code 100, which its result handling must match.
                recoveryIntent.putExtra("intent_login_recovery_data_tag", loginData);
                otpActivity.startActivityForResult(recoveryIntent, 100);
                return;
        }
    }
}
