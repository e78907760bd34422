/*
 * Takes the login data from the "intent_login_recovery_data_tag" extra and submits the trimmed
 * recovery code on the field's editor action. The login request runs on a background thread, and
 * its outcome is posted to the main thread. Success finishes with the login data as result;
 * failure re-enables the field and shows an error on its layout. The field is not cleared and the
 * screen is not dimmed.
 */
package com.garlalio.android.expensoor.signup.otp.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.databinding.ActivityOtpRecoveryCodeBinding;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.login.LoginData;
import app.main.BaseToolbarActivity;
import app.ui.compat.ResourceHolder;

/**
 * Signs in with one of the account's recovery codes in place of the authenticator's code. On
 * success the login data is the result, under intent_result_data_tag.
 */
public final class OtpRecoveryActivity extends BaseToolbarActivity {
    public static final int MODE = 1;

    public LoginData loginData;
    public ActivityOtpRecoveryCodeBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This extra key differs from the one the authenticator-code screen reads.
        loginData = (LoginData) getIntent().getSerializableExtra("intent_login_recovery_data_tag");
        binding = ActivityOtpRecoveryCodeBinding.inflate(getLayoutInflater());
        ((android.view.ViewGroup) findViewById(R.id.mainContent)).addView(binding.getRoot());
        toolbar.setTitle("Recovery code");
        binding.etAuthenticationCode.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            submit(v.getText().toString().trim());
            return true;
        });
    }

    public void submit(String code) {
        // A blank code sends nothing.
        if (code.isEmpty()) {
            return;
        }
        // Stays disabled while the request runs; the posted block re-enables it in both outcomes.
        binding.etAuthenticationCode.setEnabled(false);
        ResourceHolder holder = new ResourceHolder();
        holder.primary = oauthManager;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            boolean ok;
            try {
                // Any exception is taken as an invalid recovery code, including network failures.
                ResourceHolder.requestLogin(holder, code, loginData);
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            boolean success = ok;
            handler.post(() -> {
                binding.etAuthenticationCode.setEnabled(true);
                if (success) {
                    Intent result = new Intent();
                    result.putExtra("intent_result_data_tag", loginData);
                    setResult(RESULT_OK, result);
                    finish();
                } else {
                    binding.lAuthenticationCode.setError("The recovery code is not valid.");
                }
            });
        });
        // The queued task still runs; the thread ends once it is done.
        executor.shutdown();
    }
}
