/*
 * Handles clicks in settings dialogs: type 0 opens the learn-more screen, and any other type saves
 * the chosen default start screen and updates its label.
 */
package app.settings;

import android.content.DialogInterface;

import com.google.gson.JsonObject;

import com.garlalio.android.expensoor.activities.settings.SettingsActivity;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;

import app.click.MainMenuAdapter;

import ui.ActivityTargetWrapper;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int type;

    public SettingsDialogClickListener(SettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0: {
                SettingsActivity activity = this.activity;
                activity.startActivity(LearnMoreActivity.createIntent(activity));
                return;
            }
            default: {
                int i2 = SettingsActivity.STABLE_FLAGS;
                SettingsActivity activity2 = this.activity;
                ((JsonObject) activity2.sessionManager.currentUser.getUserSettings().target).addProperty("default_screen", i);
                // The current user is then passed to attachResolver, and the label is rebuilt from
                // the value read back through getDefaultScreen.
                ActivityTargetWrapper.attachResolver(activity2.sessionManager.currentUser);
                // MainMenuAdapter turns the stored screen value into the menu title shown beside
                // the setting.
                activity2.binding.valueText3.setText(MainMenuAdapter.getMenuTitle(activity2.sessionManager.currentUser.getUserSettings().getDefaultScreen(), activity2.getResources()));
                return;
            }
        }
    }
}
