/*
 * Reads name, e-mail and password, validates them with SignUpValidator and sends the password
 * grant with names, the updates choice and terms. Google and Facebook sign-ups share one
 * ActionHandler callback with it. The terms switch gates all three sign-up buttons through
 * setFieldEnabled, and canContinue copies it into the social sign-ups' terms flag. onCreate
 * restores earlier switch choices and a failed form from intent extras. A result with request code
 * 1 restarts the app's entry activity in a fresh task; other results go to Google or Facebook.
 */
package com.garlalio.android.expensoor.activities.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.facebook.CallbackManager;
import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.R;

import java.io.Serializable;
import java.util.HashMap;

import app.dialog.LoadingDialog;
import app.dispatch.Dispatcher;
import app.listeners2.ToggleCheckListener;
import app.main.BaseToolbarActivity;
import app.signup.AuthMode;
import app.signup.PasswordAuthenticator;
import app.signup.SocialSignUp;
import app.support.ActionHandler;
import cloudbridge.CloudBridgeUtils;
import welcome.SignUpClickListener;
import welcome.SignUpValidator;
import welcome.ToolbarMenuClickListener;

/**
 * Sign-up with name, e-mail and password (grant password with first_name, last_name, emails and
 * terms), or with Google or Facebook. The terms switch enables the sign-up buttons. On success the
 * first sync runs in SyncActivity, then the app starts signed in.
 */
public final class SignUpActivity extends BaseToolbarActivity {
    public final SignUpValidator validator = new SignUpValidator();
    public final LoadingDialog loadingFragment = LoadingDialog.newInstance();
    public PasswordAuthenticator passwordAuthenticator;
    public SocialSignUp googleSignUp;
    public SocialSignUp facebookSignUp;
    /**
     * Set only after the form validates. It is a HashMap under the same keys onCreate reads back
     * from the failed-form extra, and the password is not kept.
     */
    public Serializable formData;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public EditText emailInput;
    public EditText passwordInput;
    public SwitchCompat tosSwitch;
    public SwitchCompat updatesSwitch;
    public View firstField;
    public View secondField;
    public View thirdField;

    /** Checks the form, then sends the password sign-up. */
    public static void signUp(SignUpActivity activity) {
        // canContinue also copies the switch into the social sign-ups, and a switch left off ends
        // the password path here.
        if (!activity.canContinue()) {
            return;
        }
        String firstName = activity.firstNameInput.getText().toString().trim();
        String lastName = activity.lastNameInput.getText().toString().trim();
        String email = activity.emailInput.getText().toString().trim();
        String password = activity.passwordInput.getText().toString();
        SignUpValidator validator = activity.validator;
        // First name goes into nameState and last name into extraState; all four values are
        // written before execute so none is stale.
        validator.nameState.updateValue(firstName, true);
        validator.extraState.updateValue(lastName, true);
        validator.emailState.updateValue(email, true);
        validator.passwordState.updateValue(password, true);
        validator.execute(activity);
        if (validator.result.hasMessages()) {
            return;
        }
        HashMap<String, String> form = new HashMap<>();
        form.put("first_name", firstName);
        form.put("last_name", lastName);
        form.put("email", email);
        activity.formData = form;
        activity.loadingFragment.showDialog(activity.getSupportFragmentManager());
        PasswordAuthenticator authenticator = activity.passwordAuthenticator;
        authenticator.authMode = AuthMode.SIGN_UP;
        // Set to true without a further check, since canContinue already returned only when the
        // switch was on.
        authenticator.terms = true;
        // The listener's kind is not read by its sign-in callbacks.
        authenticator.performPasswordLogin(email, password, "password", new Dispatcher(authenticator, 0),
                firstName, lastName, activity.updatesSwitch.isChecked(), true);
    }

    /** The 3 sign-up buttons work only once the terms are agreed to. */
    public static void setFieldEnabled(View field, boolean enabled) {
        field.setEnabled(enabled);
        // Disabled buttons are drawn at half opacity, and setEnabled(false) also stops their
        // clicks.
        field.setAlpha(enabled ? 1f : 0.5f);
    }

    /** True once the terms are agreed to; the social sign-ups then send terms=true. */
    public boolean canContinue() {
        boolean agreed = tosSwitch.isChecked();
        // Written on every call, so both flags follow the switch's current state.
        googleSignUp.terms = agreed;
        facebookSignUp.terms = agreed;
        return agreed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(R.layout.activity_sign_up, (ViewGroup) findViewById(R.id.mainContent), true);
        toolbar.setTitle(R.string.signup_signup_title);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new SignUpClickListener(this, 3));
        firstNameInput = content.findViewById(R.id.etFirstName);
        lastNameInput = content.findViewById(R.id.etLastName);
        emailInput = content.findViewById(R.id.etEmail);
        passwordInput = content.findViewById(R.id.etPassword);
        tosSwitch = content.findViewById(R.id.swAgree);
        updatesSwitch = content.findViewById(R.id.swUpdates);
        firstField = content.findViewById(R.id.btnSignUp);
        secondField = content.findViewById(R.id.btnGoogleLogin);
        thirdField = content.findViewById(R.id.btnFbLogin);

        TextView agreement = content.findViewById(R.id.tvAgree);
        // The agreement string takes the two anchor tags as format arguments, and
        // LinkMovementMethod below makes the resulting links tappable.
        Spannable links = (Spannable) CloudBridgeUtils.Companion.fromHtmlCompat(getString(R.string.signup_privacy_agreement,
                "<a href='https://provider.example/terms/'>" + getString(R.string.signup_privacy_terms) + "</a>",
                "<a href='https://provider.example/privacy/'>" + getString(R.string.signup_privacy_policy) + "</a>"));
        CloudBridgeUtils.Companion.replaceUrlSpans(links);
        agreement.setText(links);
        agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // One ActionHandler receives the outcomes of the password, Google and Facebook sign-ups
        // alike.
        ActionHandler callback = new ActionHandler(this, 6);
        passwordAuthenticator = new PasswordAuthenticator(oauthManager, filterSettings, sessionManager, this, callback);
        googleSignUp = new SocialSignUp(oauthManager, filterSettings, sessionManager, callback, this, 2);
        facebookSignUp = new SocialSignUp(oauthManager, filterSettings, sessionManager, callback, CallbackManager.Factory.create(), this);

        firstField.setOnClickListener(new SignUpClickListener(this, 0));
        secondField.setOnClickListener(new SignUpClickListener(this, 1));
        thirdField.setOnClickListener(new SignUpClickListener(this, 2));
        // Attached before setChecked below, so a restored checked state reaches the listener too;
        // the explicit setFieldEnabled calls then set the buttons for either value.
        tosSwitch.setOnCheckedChangeListener(new ToggleCheckListener(this, 8));

        Intent intent = getIntent();
        tosSwitch.setChecked(intent.getBooleanExtra("key_accepted_tos", false));
        updatesSwitch.setChecked(intent.getBooleanExtra("key_send_updates", false));
        setFieldEnabled(firstField, tosSwitch.isChecked());
        setFieldEnabled(secondField, tosSwitch.isChecked());
        setFieldEnabled(thirdField, tosSwitch.isChecked());
        Serializable failed = intent.getSerializableExtra("key_form_data_that_failed_with_tos_error");
        // The form is restored only when the extra is a HashMap; a missing key gives null, which
        // setText shows as an empty field.
        if (failed instanceof HashMap) {
            HashMap form = (HashMap) failed;
            firstNameInput.setText((String) form.get("first_name"));
            lastNameInput.setText((String) form.get("last_name"));
            emailInput.setText((String) form.get("email"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a toolbar item titled like the screen, whose click goes to
        // ToolbarMenuClickListener.
        menu.add(R.string.signup_signup_title)
                .setOnMenuItemClickListener(new ToolbarMenuClickListener(this, 0));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the sync screen and 6542 Google; any other code goes to the Facebook
        // CallbackManager.
        if (requestCode == 1) {
            // The first sync is over: start the app as a signed-in user.
            Intent intent = new Intent(this, Expensoor.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (requestCode == 6542) {
            googleSignUp.onActivityResult(requestCode, resultCode, data);
        } else {
            ((CallbackManager) facebookSignUp.pending).onActivityResult(requestCode, resultCode, data);
        }
    }
}
