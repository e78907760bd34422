/*
 * Inflates the settings layout into a binding added to mainContent and wires its rows to
 * SettingsItemClickListener. The codes run 0 to 12, with 5 for the navigation arrow, and the two
 * legal rows go to LegalLinkClickListener. It also shows the app version. showSettings reads the
 * current user's values and runs again whenever a started screen returns. An attached
 * ScreenPickerDialog receives a SettingsDialogClickListener.
 */
package com.garlalio.android.expensoor.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.google.gson.JsonObject;

import app.click.MainMenuAdapter;
import app.databinding.SettingsBinding;
import app.listeners2.ToggleCheckListener;
import app.main.BaseToolbarActivity;
import app.main.FragmentAttachListener;
import app.settings.LegalLinkClickListener;
import app.settings.ScreenPickerDialog;
import app.settings.SettingsDialogClickListener;
import app.settings.SettingsItemClickListener;
import ui.UserRecord;

/**
 * The general settings: currency, passcode lock, start screen, notifications, appearance,
 * tutorials, categories and tags, the app's pages, support and feature requests, legal pages.
 */
public final class SettingsActivity extends BaseToolbarActivity implements FragmentAttachListener {
    public static final int STABLE_FLAGS = 0;

    public SettingsBinding binding;
    public ToggleCheckListener passcodeListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = findViewById(R.id.mainContent);
        // Inflating with attach false returns the layout's own root for the binding, which is then
        // added to mainContent by hand.
        binding = new SettingsBinding(getLayoutInflater().inflate(R.layout.activity_settings, content, false));
        content.addView(binding.getRoot());
        // The title comes from menu entry 7, the same lookup used for the start-screen value
        // below.
        toolbar.setTitle(MainMenuAdapter.getMenuTitle(7, getResources()));
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new SettingsItemClickListener(this, 5));

        binding.valueText5.setOnClickListener(new SettingsItemClickListener(this, 0));
        binding.valueText15.setOnClickListener(new SettingsItemClickListener(this, 1));
        binding.valueText1.setOnClickListener(new SettingsItemClickListener(this, 2));
        binding.valueText13.setOnClickListener(new SettingsItemClickListener(this, 3));
        binding.valueText6.setOnClickListener(new SettingsItemClickListener(this, 4));
        // The body and header layouts are tappable rows too, with codes 6 and 7.
        binding.bodyLayout.setOnClickListener(new SettingsItemClickListener(this, 6));
        binding.headerLayout.setOnClickListener(new SettingsItemClickListener(this, 7));
        binding.valueText10.setOnClickListener(new SettingsItemClickListener(this, 8));
        binding.valueText11.setOnClickListener(new SettingsItemClickListener(this, 9));
        binding.valueText12.setOnClickListener(new SettingsItemClickListener(this, 10));
        binding.valueText4.setOnClickListener(new SettingsItemClickListener(this, 11));
        binding.valueText7.setOnClickListener(new SettingsItemClickListener(this, 12));
        binding.valueText9.setOnClickListener(new LegalLinkClickListener(this, 0));
        binding.valueText14.setOnClickListener(new LegalLinkClickListener(this, 1));
        // The version is shown as name then code, for example "2.1 (45)".
        binding.valueText16.setText(App.getVersionName(this) + " (" + App.getVersionCode(this) + ")");
        // The listener is kept in a field so that showSettings can detach it and attach it again
        // on each refresh.
        passcodeListener = new ToggleCheckListener(this, 5);
        showSettings();
    }

    /** Shows the stored values: main currency, passcode set or not, start screen. */
    public void showSettings() {
        UserRecord user = sessionManager.currentUser;
        binding.valueText2.setText(sessionManager.createDataSet().name);
        // The stored default screen is a menu index and is turned into its title.
        binding.valueText3.setText(MainMenuAdapter.getMenuTitle(user.getUserSettings().getDefaultScreen(), getResources()));
        // The listener is removed before setChecked, so setting the stored state does not act like
        // a user toggle.
        binding.switchToggle.setOnCheckedChangeListener(null);
        // The switch is on whenever the settings JSON has a "passcode" key, whatever its value.
        binding.switchToggle.setChecked(((JsonObject) user.getUserSettings().target).has("passcode"));
        binding.switchToggle.setOnCheckedChangeListener(passcodeListener);
    }

    @Override
    public void attachFragment(Fragment fragment) {
        // The screen picker gets a listener bound to this activity with code 1.
        if (fragment instanceof ScreenPickerDialog) {
            ((ScreenPickerDialog) fragment).screenHost = new SettingsDialogClickListener(this, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Currency (3) and passcode (1) screens change what is shown here.
        showSettings();
    }
}
