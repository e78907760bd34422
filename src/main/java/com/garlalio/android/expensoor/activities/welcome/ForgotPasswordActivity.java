/*
 * Inflates the form into the base content area and wires the send button to sendResetLink. That
 * method checks the trimmed e-mail against the platform's address pattern. If it matches, it
 * launches the request through CoroutineHelper on the MediciPresenter, shows a notice and closes
 * the screen without waiting for an answer.
 */
package com.garlalio.android.expensoor.activities.welcome;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.s_2;

import com.garlalio.android.expensoor.R;

import app.main.BaseToolbarActivity;
import app.ui.MultiTypeHolder;
import coroutines.CoroutineHelper;
import presenter.MediciPresenter;

/**
 * Asks the app's server to mail a password reset link (POST /oauth2/forgot with the e-mail).
 */
public final class ForgotPasswordActivity extends BaseToolbarActivity {
    public final MediciPresenter presenter = new MediciPresenter();
    public EditText emailInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.activity_forgot_password, (ViewGroup) findViewById(R.id.mainContent), true);
        toolbar.setTitle("Forgot password");
        emailInput = content.findViewById(R.id.etEmail);
        content.findViewById(R.id.btnSend).setOnClickListener(v -> sendResetLink());
    }

    public void sendResetLink() {
        String email = emailInput.getText().toString().trim();
        // An empty or malformed address only shows a toast and leaves the screen open for another
        // try.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, R.string.signup_error_email, Toast.LENGTH_SHORT).show();
            return;
        }
        CoroutineHelper.launch(presenter, null, null, new s_2(new MultiTypeHolder(oauthManager, 28), email, null, 11), 3);
        // The notice is shown right after the launch, worded the same whatever the server later
        // answers, which hides whether the address has an account.
        Toast.makeText(this, "If " + email + " has an account, a reset link is on its way.", Toast.LENGTH_LONG).show();
        finish();
    }
}
