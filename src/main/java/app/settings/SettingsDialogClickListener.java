package app.settings;

import android.content.DialogInterface;

import com.garlalio.android.expensoor.activities.settings.SettingsActivity;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;

import app.click.MainMenuAdapter;

import ui.ActivityTargetWrapper;

/**
 * Dialog callback with two actions. Type 0 opens the upgrade information screen, and any other
 * type handles a pick from the default screen list using the clicked position i.
 */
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
                ((com.google.gson.t) activity2.sessionHolder.session.getPreferences().store).i(i, "default_screen");
                ActivityTargetWrapper.attachResolver(activity2.sessionHolder.session);
                // The label is read back from preferences rather than taken from the clicked index
                // i, so it shows the stored value.
                activity2.binding.defaultScreenValue.setText(MainMenuAdapter.getMenuTitle(activity2.sessionHolder.session.getPreferences().getDefaultScreen(), activity2.getResources()));
                return;
            }
        }
    }
}
