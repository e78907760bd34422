/*
 * Runs one-off migration steps when the app starts with a version code higher than the one last
 * saved in preferences, then records the new version so the steps do not run again.
 * onApplicationCreated compares the two versions and calls onUpgrade. For certain target versions,
 * onUpgrade wipes the database and all preferences. For installs coming from version 73, it
 * switches users with a custom time span to financial month.
 */
package com.garlalio.android.expensoor.utils;

import android.content.Context;

import app.database.DatabaseHelper;
import com.garlalio.android.expensoor.model.BatchRequestList;
import com.garlalio.android.expensoor.model.UserModel;
import com.garlalio.android.expensoor.model.UserSettings;

import timber.log.Timber;

public class UpgradeHandler {

    private final PrefUtil prefUtil;
    private final Context context;

    public UpgradeHandler(Context context){
        this.context = context;
        this.prefUtil = new PrefUtil(context);
    }

    public void onApplicationCreated(int newVersion) {
        int currentVersion = prefUtil.getLastApplicationVersion();
        if (currentVersion < newVersion) {
            Timber.i(String.format("Upgrade script will be executed for upgrade from %d to %d.", currentVersion, newVersion));
            // The new version is saved only after onUpgrade returns, so if a step throws, the
            // whole upgrade runs again on the next launch.
            onUpgrade(newVersion, currentVersion);
            prefUtil.setLastApplicationVersion(newVersion);
            Timber.i("Script successfully executed.");
        }
    }

    private void onUpgrade(int newVersion, int oldVersion) {
        if (newVersion == 54
                || newVersion == 60
                || newVersion == 62) {
            // Wiping preferences also erases the stored version, but the caller writes the new one
            // right after this, so the wipe is not repeated on the next start.
            reset();
        }

        // reset users whose default time span is custom to financial month
        if (oldVersion == 73) {
            for (UserModel user : new UserModel(context).findAll()) {
                if (user.getSettings().getTimeSpanType().equals(UserSettings.TimeSpanType.CUSTOM)) {
                    user.getSettings().setTimeSpanType(UserSettings.TimeSpanType.FINANCIAL_MONTH);

                    BatchRequestList requestList = new BatchRequestList();
                    // Each changed user is written through its own batch, which is executed
                    // against the content resolver straight away.
                    user.batchUpdate(requestList);
                    requestList.execute(context.getContentResolver());

                    Timber.i("User's time span reset to financial month.");
                }
            }
        }
    }

    private void reset() {
        deleteDatabase();
        prefUtil.removeAll();
    }

    private void deleteDatabase() {
        DatabaseHelper.getInstance(context).deleteDatabase();
    }
}
