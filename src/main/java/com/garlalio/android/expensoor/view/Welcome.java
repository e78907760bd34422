/*
 * Welcome activity with register and log-in buttons. Both buttons start the sign-in screen for a
 * result under one request code, differing only in the mode passed to createIntent. When that
 * screen returns RESULT_SIGNED_IN, this activity passes the same code to its caller and finishes;
 * other outcomes leave it open.
 */
package com.garlalio.android.expensoor.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.view.signin.SigninFragment;

/**
 * First screen without an account: register or log in. Ends with result 1 once the sign-in screen
 * reports success (result 1); backing out ends it cancelled.
 */
public class Welcome extends Activity {
    private static final int INTENT_REQUEST_CODE_SIGNIN = 0;
    /**
     * Value 1 is distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so callers must compare
     * against this constant.
     */
    public static final int RESULT_SIGNED_IN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_welcome);

        findViewById(R.id.welcome_button_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(SigninFragment.createIntent(Welcome.this, SigninFragment.DEFAULT_REGISTER),
                        INTENT_REQUEST_CODE_SIGNIN);
            }
        });
        findViewById(R.id.welcome_button_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(SigninFragment.createIntent(Welcome.this, SigninFragment.DEFAULT_LOGIN),
                        INTENT_REQUEST_CODE_SIGNIN);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onActivityStop in onStop; a page view is recorded on every start, including
        // returns from the sign-in screen.
        GoogleAnalyticsHelper.onActivityStart(this);
        GoogleAnalyticsHelper.trackView(this, "/welcome");
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalyticsHelper.onActivityStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sign-in leaves the welcome screen open for another try.
        if (INTENT_REQUEST_CODE_SIGNIN == requestCode && RESULT_SIGNED_IN == resultCode) {
            setResult(RESULT_SIGNED_IN);
            finish();
        }
    }
}
