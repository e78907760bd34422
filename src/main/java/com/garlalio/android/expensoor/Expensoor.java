/*
 * Routes each launch of the app. onCreate takes the session and settings services from the
 * application's component. A signed-out user goes to onboarding. A signed-in user goes to bank
 * login, to the profile or settings activity, or to a MainActivity screen chosen from the last
 * path segment of the launch URI. navigateToScreen turns a screen number into a fragment class,
 * and launchActivityAndFinish is the common way out that replaces this activity with another one.
 */
package com.garlalio.android.expensoor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.listeners.SessionManager;

import app.navigation.Navigator;

import com.garlalio.android.expensoor.activities.MainActivity;
import com.garlalio.android.expensoor.activities.UserProfileActivity;
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity;
import com.garlalio.android.expensoor.activities.settings.SettingsActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;

import app.main.FragmentAttachListener;

import app.planning.PlanningFragment;

import export.ui.ExportMainFragment;

import logging.AppLog;

import app.callbacks.ActivityBase;

import app.callback2.LocationsFragment;

import app.notifications.MonthlyOverviewFragment;
import app.notifications.RiverFlowFragment;

import app.entries2.EntriesFragment;
import app.entries2.ExpenseGraphsFragment;
import app.entries2.IncomeGraphsFragment;

import app.auth.OAuthManager;

import app.di.AppComponent;

import app.budgets.BudgetListFragment;

import app.bank3.BankConnectionsFragment;

public class Expensoor extends ActivityBase implements FragmentAttachListener {
    /**
     * Set in onCreate from the app component; its hasToken() decides between the signed-in routes
     * and onboarding.
     */
    public OAuthManager session;
    /**
     * Holds the current user, whose saved default screen replaces -3 in navigateToScreen.
     */
    public SessionManager settingsRepository;
    public Navigator intentRouter;
    public static final int startupMode = 0;

    /**
     * Starts the given activity with two launch flags, then finishes this one so it leaves the
     * back stack. overridePendingTransition comes after startActivity and finish, which is when
     * Android applies the enter and exit animations.
     */
    public final void launchActivityAndFinish(Class activityClass) {
        Intent intent = new Intent(getApplicationContext(), activityClass);
        intent.addFlags(67108864);
        intent.addFlags(268435456);
        startActivity(intent);
        finish();
        overridePendingTransition(17432576, 17432577);
    }

    /**
     * Opens MainActivity on the fragment for a screen number and forwards the extras and the
     * router. For example, screen 2 opens the same EntriesFragment as screen 0 but with isExpenses
     * set to false, and screen 12 opens RiverFlowFragment. A number with no case, such as 7,
     * starts nothing. The saved default screen goes through this same switch, so it has to be one
     * of the listed values.
     */
    public final void navigateToScreen(Bundle extras, Navigator router, int screen) {
        // Only case 2 puts anything in this bundle; every other case passes null as the fragment
        // arguments.
        Bundle fragmentArgs = new Bundle();
        // -3 opens the start screen chosen in the user's settings
        if (screen == -3) {
            // Reads settingsRepository, so onCreate must have set it first; otherwise this throws
            // NullPointerException.
            screen = this.settingsRepository.currentUser.getUserSettings().getDefaultScreen();
        }
        switch (screen) {
            case 0:
                MainActivity.startMainActivity(this, EntriesFragment.class, null, router, extras, true);
                break;
            case 1:
                MainActivity.startMainActivity(this, ExpenseGraphsFragment.class, null, router, extras, true);
                break;
            case 2:
                fragmentArgs.putBoolean("isExpenses", false);
                MainActivity.startMainActivity(this, EntriesFragment.class, fragmentArgs, router, extras, true);
                break;
            case 3:
                MainActivity.startMainActivity(this, IncomeGraphsFragment.class, null, router, extras, true);
                break;
            case 4:
                MainActivity.startMainActivity(this, BudgetListFragment.class, null, router, extras, true);
                break;
            case 5:
                MainActivity.startMainActivity(this, LocationsFragment.class, null, router, extras, true);
                break;
            case 6:
                MainActivity.startMainActivity(this, ExportMainFragment.class, null, router, extras, true);
                break;
            case 11:
                MainActivity.startMainActivity(this, MonthlyOverviewFragment.class, null, router, extras, true);
                break;
            case 12:
                MainActivity.startMainActivity(this, RiverFlowFragment.class, null, router, extras, true);
                break;
            case 14:
                MainActivity.startMainActivity(this, BankConnectionsFragment.class, null, router, extras, true);
                break;
            case 15:
                MainActivity.startMainActivity(this, PlanningFragment.class, null, router, extras, true);
                break;
        }
    }

    @Override
    public final void attachFragment(Fragment fragment) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent deepLinkIntent;
        super.onCreate(savedInstanceState);
        AppComponent appComponent = ((App) getApplication()).appComponent;
        this.session = (OAuthManager) appComponent.clientConfig.get();
        appComponent.appContext.get();
        appComponent.formatter.get();
        this.settingsRepository = (SessionManager) appComponent.eventBus.get();
        this.intentRouter = new Navigator();
        // Without a token the whole routing block is skipped and onboarding is shown instead.
        if (this.session.hasToken()) {
            Object[] objArr = new Object[0];
            AppLog.logger.info("User is logged in, starting activity will be shown.", objArr);
            // Null when the launch intent carries no URI, for example a launch from the reminder
            // notification. That case goes straight to the default screen at the end of this
            // block.
            String data = getIntent().getDataString();
            if (data != null) {
                // Encoding leaves / : ? & = as they are and escapes the rest, so a literal '#'
                // becomes %23 and stays in the path instead of starting a fragment.
                // getLastPathSegment decodes it back, which is how a URI ending in /# reaches the
                // '#' case.
                Uri uri = Uri.parse(Uri.encode(data, "/:?&="));
                String connectionId = uri.getQueryParameter("connection_id");
                String token = uri.getQueryParameter("token");
                // Either query parameter is enough to hand the link to BankLoginActivity, which
                // gets the original unencoded URI. This start adds no flags and does not finish
                // this activity.
                if (connectionId != null || token != null) {
                    deepLinkIntent = new Intent(this, BankLoginActivity.class);
                    deepLinkIntent.setData(getIntent().getData());
                    startActivity(deepLinkIntent);
                    return;
                }
                String pathSegment = uri.getLastPathSegment();
                if (pathSegment == null) {
                    navigateToScreen(getIntent().getExtras(), this.intentRouter, -3);
                    return;
                }
                // Segments are compared case-sensitively, so 'Expenses' falls through to the
                // default branch.
                switch (pathSegment) {
                    case "#":
                        navigateToScreen(getIntent().getExtras(), this.intentRouter, 11);
                        return;
                    case "user":
                        launchActivityAndFinish(UserProfileActivity.class);
                        return;
                    case "general":
                        launchActivityAndFinish(SettingsActivity.class);
                        return;
                    case "expenses":
                        navigateToScreen(getIntent().getExtras(), this.intentRouter, 0);
                        return;
                    case "incomes":
                        navigateToScreen(getIntent().getExtras(), this.intentRouter, 2);
                        return;
                    case "budgets":
                        navigateToScreen(getIntent().getExtras(), this.intentRouter, 4);
                        return;
                    case "balance":
                        navigateToScreen(getIntent().getExtras(), this.intentRouter, 15);
                        return;
                    case "connections":
                        navigateToScreen(getIntent().getExtras(), this.intentRouter, 14);
                        return;
                    case "locations":
                        navigateToScreen(getIntent().getExtras(), this.intentRouter, 5);
                        return;
                    case "export":
                        navigateToScreen(getIntent().getExtras(), this.intentRouter, 6);
                        return;
                    default:
                        navigateToScreen(getIntent().getExtras(), this.intentRouter, -3);
                        return;
                }
            }
            navigateToScreen(getIntent().getExtras(), this.intentRouter, -3);
            return;
        }
        Object[] objArr2 = new Object[0];
        AppLog.logger.info("User is not logged in, welcome will be shown.", objArr2);
        launchActivityAndFinish(OnboardingActivity.class);
    }

    /**
     * The device id the old v1 sign-in sends ("unique").
     */
    public static String getUniqueId(android.content.Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Old screens show sync progress in the notification bar; every supported Android has one.
     */
    public static boolean isSystemNotificationsAvailable() {
        return true;
    }

    public static boolean isBlackBerry() {
        // True when the manufacturer is RIM or the brand is BlackBerry, compared without regard to
        // case.
        return "RIM".equalsIgnoreCase(android.os.Build.MANUFACTURER) || "BlackBerry".equalsIgnoreCase(android.os.Build.BRAND);
    }

    /**
     * The old screens' store rating prompt (Google Play, or BlackBerry World on BlackBerry).
     */
    public static boolean isRatingAvailable() {
        return true;
    }
}
