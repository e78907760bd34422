/*
 * Moves a user from the v1 local database to a v2 account. mustUpgradeToV2 decides whether a
 * migration is needed and deletes a v1 database that has no active account. upgradeToV2 syncs the
 * v1 data in the background, resets the v1 database, then logs in with the stored v1 access token.
 * After login it runs a v2 sync, copies the v1 pin into the v2 settings and opens the next
 * activity. A loading dialog covers the whole flow, a failed v1 sync shows a confirmation dialog,
 * and onFragmentAttached binds that dialog's OK button to finishing the activity.
 */
package com.garlalio.android.expensoor.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.welcome.LogInActivity;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.db.V1DbHelper;
import com.garlalio.android.expensoor.fragments.ConfirmationDialog;
import com.garlalio.android.expensoor.fragments.LoadingDialog;
import com.garlalio.android.expensoor.signup.SignUp;
import com.garlalio.android.expensoor.signup.V1AccessTokenSignUp;
import com.garlalio.android.expensoor.sync.SyncAdapterRequest;
import com.garlalio.android.expensoor.sync.SyncUtils;
import com.garlalio.android.expensoor.v1.model.Account;
import com.garlalio.android.expensoor.v1.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.oauth.Oauth;
import com.garlalio.android.expensoor.v1.util.SyncHelper;
import com.telbelia.sdk.java.ApiAuth;

import java.util.Arrays;
import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDoneCallback;
import org.jdeferred.android.AndroidExecutionScope;
import org.jdeferred.android.AndroidFailCallback;
import org.jdeferred.impl.DeferredObject;

import timber.log.Timber;

public class V1MigrationHelper {

    /**
     * The fragment tag that onFragmentAttached matches to find the failure dialog.
     */
    private static final String DIALOG_ID_MIGRATION_FAILED = "migration_failed";

    /**
     * Tag for the loading dialog, which is dismissed through the reference passed along the flow
     * rather than looked up by this tag.
     */
    private static final String DIALOG_ID_MIGRATION_UPGRADING = "migration_upgrading";

    /**
     * The activity's base context, used for resources, database access and intents inside
     * background and deferred callbacks.
     */
    private final Context context;

    /**
     * The constructor's activity. Only onFragmentAttached uses it; upgradeToV2 works with the
     * activity passed as its own argument.
     */
    private final AppCompatActivity activity;

    public V1MigrationHelper(AppCompatActivity activity) {
        this.context = activity.getBaseContext();
        this.activity = activity;
    }

    /**
     * Returns true only when the v1 database file exists, an active v1 account is found and the
     * stored v1 access token is non-empty. If the file exists but has no active account, the v1
     * database is reset and false is returned. If an account exists but the token is empty, the
     * database is left untouched and false is returned.
     */
    public boolean mustUpgradeToV2() {
        // databaseList gives the names of the app's private databases, so this check is a name
        // match on the v1 database file.
        List<String> databases = Arrays.asList(context.databaseList());
        if (!databases.contains(context.getResources().getString(R.string.db_v1_name))) {
            Timber.d("No v1 database present on device.");
        } else {
            try {
                // The result is not kept; the call serves as a probe, and NoRecordsFoundException
                // signals that there is no active account.
                new Account(context).getActive();
                Timber.i("v1 account present.");
                if (Oauth.getInstance(context).getAccessToken().value.isEmpty()) {
                    Timber.d("v1 access token not available.");
                } else {
                    return true;
                }
            } catch (NoRecordsFoundException e) {
                Timber.i("v1 account not present, v1 database can be deleted.");
                V1DbHelper dbHelper = V1DbHelper.getInstance(context);
                dbHelper.resetDb();
                Timber.i("v1 database deleted.");
            }
        }

        return false;
    }

    /**
     * Shows the loading dialog, then chains the v1 sync with the token sign-in. The same dialog
     * instance is handed along and dismissed at whichever step ends the flow.
     */
    public void upgradeToV2(final AppCompatActivity activity, final ApiAuth apiAuth, final PrefUtil prefUtil, final UserSession userSession, final CurrencyList currencyList) {
        Timber.i("User's data from v1 database will be synced.");
        final LoadingDialog loadingDialog = LoadingDialog.createDialog(context.getResources()
                .getString(R.string.sign_up_upgrade_upgrading));
        loadingDialog.show(activity.getSupportFragmentManager(), DIALOG_ID_MIGRATION_UPGRADING);

        // Both callbacks declare the UI execution scope, so jdeferred delivers them on the main
        // thread whatever thread settles the promise.
        upgradeToV2Sync().then(new AndroidDoneCallback<Void>() {
            @Override
            public AndroidExecutionScope getExecutionScope() {
                return AndroidExecutionScope.UI;
            }

            @Override
            public void onDone(Void result) {
                Timber.i("Sync successfully finished, continuing to signing in with v1 access token.");
                upgradeToV2SignIn(activity, apiAuth, prefUtil, userSession, currencyList, loadingDialog);
            }
        }).fail(new AndroidFailCallback<String>() {
            @Override
            public AndroidExecutionScope getExecutionScope() {
                return AndroidExecutionScope.UI;
            }

            @Override
            public void onFail(String result) {
                Timber.i("Sync failed.");
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the
                // activity state was saved while the sync ran.
                loadingDialog.dismissAllowingStateLoss();
                // The rejection value is already a localized message chosen in upgradeToV2Sync,
                // and the dialog is given no title.
                ConfirmationDialog confirmationDialog = ConfirmationDialog.createDialog(null,
                        result,
                        context.getResources().getString(R.string.ok));
                // This tag lets onFragmentAttached find the dialog and bind its OK button to
                // finishing the activity.
                confirmationDialog.show(activity.getSupportFragmentManager(), DIALOG_ID_MIGRATION_FAILED);
            }
        });
    }

    /**
     * Logs in with the v1 access token. On success it runs a v2 sync and, once that reports,
     * migrates the pin and routes the user. A login failure goes straight to LogInActivity, while
     * a failed v2 sync logs the user out first.
     */
    private void upgradeToV2SignIn(final AppCompatActivity activity, final ApiAuth apiAuth, final PrefUtil prefUtil, final UserSession userSession, final CurrencyList currencyList, final LoadingDialog loadingDialog) {
        Timber.i("User will be signed in with v1 access token.");
        final V1AccessTokenSignUp signUp = new V1AccessTokenSignUp(
                apiAuth,
                prefUtil,
                userSession,
                activity,
                new SignUp.OnFinish() {

                    @Override
                    public void onSuccess() {
                        Timber.i("User has been successfully signed in with v1 access token.");
                        // logIn is started from a background thread below, so dialog and
                        // navigation work is posted to the main thread here.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SyncUtils.sync(activity, new SyncUtils.OnSynced() {
                                    @Override
                                    public void onSynced(boolean success, SyncAdapterRequest syncRequest) {

                                        if (success) {
                                            Account v1Account = Account.getActive(context);
                                            // Only a set pin is copied. The raw value goes into
                                            // the v2 passcode setting and is saved on the user
                                            // model.
                                            if (v1Account.hasPinSet()) {
                                                userSession.getUserModel().getSettings().setSettingPasscodeLockRaw(v1Account.pin).save(userSession.getUserModel());

                                                Timber.i("User's pin has been migrated to v2.");
                                            }

                                            // The dialog is dismissed before navigation. The user
                                            // then goes to whatever startMigration opens or, when
                                            // it returns false, to the default activity.
                                            loadingDialog.dismissAllowingStateLoss();

                                            if (!UserHelper.startMigration(userSession.getUserModel(), activity)) {
                                                UserHelper.startDefaultActivity(activity, true);
                                            }
                                        } else {
                                            Timber.i("User could not be synced. Will be logged out.");
                                            // The dialog is dismissed and LogInActivity is opened
                                            // only inside the logout listener, so both happen
                                            // after logout reports completion.
                                            LogoutHelper.logout(activity, apiAuth, prefUtil, new LogoutHelper.OnLoggedOutListener() {
                                                @Override
                                                public void onLoggedOutListener() {
                                                    loadingDialog.dismissAllowingStateLoss();
                                                    activity.startActivity(LogInActivity.createIntent(context));
                                                }
                                            }, userSession);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onError(SignUp.SignUpError error) {
                        // Every SignUpError leads to the login screen. By this point the v1 data
                        // has already been synced and the v1 database reset, because this step
                        // only starts after the sync promise resolves.
                        Timber.i("User could not be logged in with V1 token: %s", error.toString());
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismissAllowingStateLoss();
                                activity.startActivity(LogInActivity.createIntent(context));
                            }
                        });
                    }
                });

        // logIn runs on an AsyncTask worker thread, which is also where the token is read from
        // Oauth.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                signUp.logIn(Oauth.getInstance(context).getAccessToken().value);
                return null;
            }
        }.execute();


    }

    /**
     * Wraps the callback-based SyncHelper in a promise. Completion resets the v1 database and
     * resolves with null; failure rejects with a localized message chosen from the SyncError. Both
     * callbacks are set before run starts on the worker thread, and the promise is returned right
     * away, before the sync finishes.
     */
    private Promise<Void, String, Void> upgradeToV2Sync() {
        final DeferredObject<Void, String, Void> deferred = new DeferredObject<>();
        Promise<Void, String, Void> promise = deferred.promise();

        final SyncHelper syncHelper = new SyncHelper(context, false);

        syncHelper.setOnSyncCompleted(new SyncHelper.OnSyncCompleted() {
            @Override
            public void onSyncCompleted() {
                Account.getActive(context);
                V1DbHelper dbHelper = V1DbHelper.getInstance(context);
                // The reset happens before resolve, so the sign-in step always starts with the v1
                // database cleared.
                dbHelper.resetDb();
                deferred.resolve(null);
            }
        });

        syncHelper.setOnSyncFailed(new SyncHelper.OnSyncFailed() {
            @Override
            public void onSyncFailed(Exception e, SyncHelper.SyncError error) {
                String errorMessage;
                // Example: NO_INTERNET_CONNECTION yields the connection message. Any SyncError
                // without its own case falls to the unknown-error message.
                switch (error) {
                    case NO_INTERNET_CONNECTION:
                        errorMessage = context.getResources().getString(R.string.sign_up_upgrade_error_connection);
                        break;
                    case TELBELIA_SERVICE_DOWN:
                        errorMessage = context.getResources().getString(R.string.sign_up_upgrade_error_server);
                        break;
                    case DEVICE_DISABLED:
                        errorMessage = context.getResources().getString(R.string.sign_up_upgrade_error_device);
                        break;
                    default:
                        errorMessage = context.getResources().getString(R.string.sign_up_upgrade_error_unknown);
                        break;
                }
                deferred.reject(errorMessage);
            }
        });

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // run is called on the worker thread, while the promise callbacks reach the UI
                // thread through their declared scope.
                syncHelper.run();
                return null;
            }
        }.execute();

        return promise;
    }

    /**
     * Binds the failure dialog's positive button to finishing the activity and leaves fragments
     * with other tags alone. Matching by tag binds the listener to whichever ConfirmationDialog
     * instance is attached under that tag, not only the one created in upgradeToV2.
     */
    public void onFragmentAttached(Fragment fragment) {
        if (fragment.getTag().equals(DIALOG_ID_MIGRATION_FAILED)) {
            ConfirmationDialog confirmationDialog = (ConfirmationDialog) fragment;
            confirmationDialog.setOnPositiveButtonClickListener(new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
        }
    }
}
