/*
 * Opens one of two legal web pages from the settings screen in whichever app handles a VIEW
 * intent.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garlalio.android.expensoor.activities.settings.SettingsActivity;

public final class LegalLinkClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int type;

    public LegalLinkClickListener(SettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 opens the privacy page and any other type opens the terms page.
        switch (this.type) {
            case 0: {
                int i = SettingsActivity.STABLE_FLAGS;
                SettingsActivity activity = this.activity;
                // The page address goes in as intent data, so the system chooses a browser or
                // another handler for that URI.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://app.example/privacy/"));
                activity.startActivity(intent);
                return;
            }
            default: {
                int i = SettingsActivity.STABLE_FLAGS;
                SettingsActivity activity = this.activity;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://app.example/terms/"));
                activity.startActivity(intent);
                return;
            }
        }
    }
}
