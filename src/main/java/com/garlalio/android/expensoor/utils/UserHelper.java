package com.garlalio.android.expensoor.utils;

import android.app.Activity;
import android.content.Intent;

import com.garlalio.android.expensoor.Expensoor;
import com.garlalio.android.expensoor.activities.welcome.MigrationActivity;
import com.garlalio.android.expensoor.model.UserModel;

/** Where a signed-in user goes next. */
public final class UserHelper {

    private UserHelper() {
    }

    /** Opens the app's start screen (the launcher routes to the user's chosen screen). */
    public static void startDefaultActivity(Activity activity, boolean finish) {
        Intent intent = new Intent(activity, Expensoor.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    /** Opens the web migration when the user has one pending; false when there is none. */
    public static boolean startMigration(UserModel user, Activity activity) {
        if (!user.showMigration()) {
            return false;
        }
        activity.startActivity(MigrationActivity.createIntent(activity));
        return true;
    }
}
