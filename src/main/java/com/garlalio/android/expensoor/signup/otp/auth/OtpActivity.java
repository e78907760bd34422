/*
 * Reads the login data from the "intent_login_data_tag" extra, adds the code layout to the base
 * screen's main content, and submits the trimmed code on the field's editor action. submit runs
 * the login request on a background thread and posts the outcome to the main thread. onCodeChecked
 * then either finishes with the login data as result, or clears the field, shows an error and
 * refocuses it. An OK result for request code 100 is passed straight on.
 */
package com.garlalio.android.expensoor.signup.otp.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.databinding.ActivityOtpAuthCodeBinding;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.login.LoginData;
import app.main.BaseToolbarActivity;
import app.otp.OtpClickListener;
import app.otp.OtpView;
import app.ui.compat.ResourceHolder;

/**
 * The sign-in of an account with two-factor authentication: the code from the authenticator app
 * goes with the same token request (header X-Telbelia-OTP). On success the login data is the
 * result, under intent_result_data_tag.
 */
public final class OtpActivity extends BaseToolbarActivity implements OtpView {
    public static final int REQUEST_CODE = 2;

    public LoginData loginData;
    public ActivityOtpAuthCodeBinding binding;
    /**
     * Bound to the main looper, so the work posted from the background thread can touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginData = (LoginData) getIntent().getSerializableExtra("intent_login_data_tag");
        binding = ActivityOtpAuthCodeBinding.inflate(getLayoutInflater());
        ((android.view.ViewGroup) findViewById(R.id.mainContent)).addView(binding.getRoot());
        toolbar.setTitle("Two-factor authentication");
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new OtpClickListener(this, 0));
        binding.tvOtpLink.setText("What is two-factor authentication?");
        binding.tvOtpLink.setOnClickListener(new OtpClickListener(this, 1));
        binding.tvOtpRecovery.setText("Use a recovery code");
        binding.tvOtpRecovery.setOnClickListener(new OtpClickListener(this, 2));
        // Every editor action submits, whatever its actionId; returning true consumes the event.
        binding.etAuthenticationCode.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            submit(v.getText().toString().trim());
            return true;
        });
        focusCode();
    }

    /** Sends the token request with the code; the server checks it. */
    public void submit(String code) {
        // An empty or all-blank code sends nothing and leaves the screen as it is.
        if (code.isEmpty()) {
            return;
        }
        // Disables and dims the field before the request starts; onCodeChecked undoes this in both
        // outcomes.
        setLoading(true);
        ResourceHolder holder = new ResourceHolder();
        holder.primary = oauthManager;
        // Each submit makes its own one-thread executor.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            boolean ok;
            try {
                // Any exception counts as a failed check, so a network error shows the same "not
                // valid" message as a wrong code.
                ResourceHolder.requestLogin(holder, code, loginData);
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            // Copied into an effectively final local so the posted lambda can capture it.
            boolean success = ok;
            handler.post(() -> onCodeChecked(success));
        });
        // shutdown lets the task already queued run to the end and then ends the thread.
        executor.shutdown();
    }

    /**
     * Runs on the main thread, posted through handler.
     */
    private void onCodeChecked(boolean success) {
        setLoading(false);
        if (success) {
            Intent result = new Intent();
            result.putExtra("intent_result_data_tag", loginData);
            setResult(RESULT_OK, result);
            finish();
        } else {
            // On failure the field is emptied, the error is shown on its layout and focus returns,
            // ready for the next code.
            clearCode();
            showMessage("The code is not valid. Please try again.");
            focusCode();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A recovery code signed the user in: hand its result on.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void clearCode() {
        binding.etAuthenticationCode.setText("");
    }

    @Override
    public void setEnabled(boolean enabled) {
        binding.etAuthenticationCode.setEnabled(enabled);
    }

    @Override
    public void showMessage(String message) {
        binding.lAuthenticationCode.setError(message);
    }

    @Override
    public void focusCode() {
        binding.etAuthenticationCode.requestFocus();
    }

    /**
     * true disables the field and dims lContent to half opacity; false re-enables it and restores
     * full opacity.
     */
    @Override
    public void setLoading(boolean loading) {
        setEnabled(!loading);
        binding.lContent.setAlpha(loading ? 0.5f : 1f);
    }
}
