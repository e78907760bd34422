/*
 * Routes clicks on the settings screen's rows, with the type given at construction picking exactly
 * one action. Some types open external pages whose addresses come from string resources, some open
 * other settings screens or dialogs, one composes a feature request email, one closes the screen,
 * and the default opens the app's store listing. Nothing carries over between clicks; each branch
 * reads the activity and its session manager at click time.
 */
package app.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.settings.AppearanceActivity;
import com.garlalio.android.expensoor.activities.settings.CurrencySettingsActivity;
import com.garlalio.android.expensoor.activities.settings.EditCategoriesTagsActivity;
import com.garlalio.android.expensoor.activities.settings.NotificationsActivity;
import com.garlalio.android.expensoor.activities.settings.SettingsActivity;

import errors.ErrorDialogHelper;

public final class SettingsItemClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int type;

    public SettingsItemClickListener(SettingsActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Types 0, 1, 2 and 10 open social, blog and tutorial pages whose addresses come from
        // string resources, so the targets can change without touching this code.
        switch (this.type) {
            case 0: {
                SettingsActivity activity = this.activity;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(activity.getString(R.string.config_page_facebook)));
                activity.startActivity(intent);
                return;
            }
            case 1: {
                SettingsActivity activity2 = this.activity;
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse(activity2.getString(R.string.config_page_twitter)));
                activity2.startActivity(intent2);
                return;
            }
            case 2: {
                SettingsActivity activity3 = this.activity;
                Intent intent3 = new Intent("android.intent.action.VIEW");
                intent3.setData(Uri.parse(activity3.getString(R.string.config_page_blog)));
                activity3.startActivity(intent3);
                return;
            }
            case 3: {
                SettingsActivity activity4 = this.activity;
                // Type 3 shows a support dialog fragment under the tag "support", which lets the
                // fragment manager find it again.
                new SupportDialogFragment().show(activity4.getSupportFragmentManager(), "support");
                return;
            }
            case 4: {
                int i = SettingsActivity.STABLE_FLAGS;
                SettingsActivity activity5 = this.activity;
                Intent intent4 = new Intent("android.intent.action.SEND");
                // Type 4 fills the subject from a format resource with three values: "Android "
                // joined by concat to the version name and version code separated by a space, then
                // the user's email, then the entity id.
                intent4.putExtra("android.intent.extra.SUBJECT", activity5.getString(R.string.settings_feature_request_subject, ErrorDialogHelper.concat("Android ", App.getVersionName(activity5) + " " + App.getVersionCode(activity5)), activity5.sessionManager.currentUser.user.getEmail(), activity5.sessionManager.currentUser.entityId));
                // The recipient comes from a resource and is wrapped in an array, since
                // EXTRA_EMAIL is read as a String array.
                intent4.putExtra("android.intent.extra.EMAIL", new String[]{activity5.getResources().getString(R.string.config_email_feature_request)});
                intent4.setType("plain/text");
                activity5.startActivity(intent4);
                return;
            }
            case 5:
                // Type 5 closes the settings screen.
                this.activity.finish();
                return;
            case 6: {
                int i = SettingsActivity.STABLE_FLAGS;
                // Type 6 passes the current default screen to ScreenPickerDialog as its "screen"
                // argument and shows it under the tag "open_app_on".
                int screen = this.activity.sessionManager.currentUser.getUserSettings().getDefaultScreen();
                ScreenPickerDialog screenPickerDialog = new ScreenPickerDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("screen", Integer.valueOf(screen));
                screenPickerDialog.setArguments(bundle);
                screenPickerDialog.show(this.activity.getSupportFragmentManager(), "open_app_on");
                return;
            }
            case 7: {
                int i = CurrencySettingsActivity.STABLE_FLAGS;
                SettingsActivity activity6 = this.activity;
                // Currency settings open with request code 3, so the activity's result handler for
                // that code receives their outcome.
                activity6.startActivityForResult(new Intent(activity6, CurrencySettingsActivity.class), 3);
                return;
            }
            case 8: {
                int i = AppearanceActivity.STABLE_FLAGS;
                SettingsActivity activity7 = this.activity;
                // Types 8, 9 and 11 open the appearance, notifications and category editing
                // screens without waiting for a result.
                activity7.startActivity(new Intent(activity7, AppearanceActivity.class));
                return;
            }
            case 9: {
                int i = NotificationsActivity.STABLE_FLAGS;
                SettingsActivity activity8 = this.activity;
                activity8.startActivity(new Intent(activity8, NotificationsActivity.class));
                return;
            }
            case 10: {
                SettingsActivity activity9 = this.activity;
                Intent intent5 = new Intent("android.intent.action.VIEW");
                intent5.setData(Uri.parse(activity9.getString(R.string.config_page_tutorials)));
                activity9.startActivity(intent5);
                return;
            }
            case 11: {
                int i = EditCategoriesTagsActivity.STABLE_FLAGS;
                SettingsActivity activity10 = this.activity;
                activity10.startActivity(new Intent(activity10, EditCategoriesTagsActivity.class));
                return;
            }
            default: {
                SettingsActivity activity11 = this.activity;
                // The default type tries the market scheme first; when no app can handle it,
                // startActivity throws ActivityNotFoundException and the store's web address is
                // opened instead.
                String packageName = activity11.getPackageName();
                try {
                    activity11.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
                    return;
                } catch (ActivityNotFoundException e) {
                    activity11.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    return;
                }
            }
        }
    }
}
