/*
 * Holds the signed-in user and pushes user changes to registered main activities. startSession
 * logs the user, loads the timespan model, installs the user through updateUser, and then seeds
 * the recent-currency list with the user's currency if that list is empty. updateUser also hands a
 * loaded user's entity id to the crash reporter's worker queue.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;

import com.garlalio.android.expensoor.App;

import app.oblanex.DispatchTask;
import app.cache.WidgetRegistry;
import app.core2.Holder;
import app.di.AppComponent;
import app.budget.PeriodCalculator;
import logging.AppLog;
import app.main.MainActivityHolder;
import crash.CrashReporter;
import app.tasks.DeferredCall;

import java.util.ArrayList;

import ui.Amount;
import ui.TimespanModel;
import ui.UserRecord;

public final class SessionManager {

    public final Context appContext;
    public UserRecord currentUser;
    /**
     * Each element must be a MainActivityHolder, because updateUser casts every entry to that
     * type.
     */
    public final ArrayList listeners = new ArrayList();
    public boolean enabled = true;

    public SessionManager(Context applicationContext) {
        // Stores the application context rather than the caller's context, so an activity passed
        // here is not retained.
        this.appContext = applicationContext.getApplicationContext();
        this.currentUser = new UserRecord(applicationContext);
    }

    public final Amount createDataSet() {
        return new Amount(currentUser.getCurrencySettings());
    }

    public final void startSession(UserRecord userRecord) {
        Object[] objArr = {userRecord.localId, userRecord.entityId};
        AppLog.instance.log("User will be put into session: %s, %s", objArr);

        Context appContext = userRecord.appContext;
        AppComponent appComponent = ((App) appContext.getApplicationContext()).appComponent;
        PeriodCalculator periodCalculator = (PeriodCalculator) appComponent.retryConfig.get();
        TimespanModel timespanModel = (TimespanModel) appComponent.viewModule.get();
        WidgetRegistry widgetRegistry = (WidgetRegistry) appComponent.formatter.get();
        timespanModel.loadFromRequest(periodCalculator, userRecord);

        // updateUser must run before the two createDataSet calls so that both Amount values use
        // the new user's currency settings.
        updateUser(userRecord);
        Holder holder = new Holder(this, widgetRegistry, createDataSet(), 16);
        Amount amount = this.createDataSet();
        if (holder.loadRecentCurrencies().isEmpty()) {
            holder.saveRecentCurrency(amount);
        }
    }

    public final void updateUser(UserRecord newUser) {
        currentUser = newUser;
        if (newUser != null && newUser.loaded) {
            CrashReporter instance = CrashReporter.getInstance();
            String uid = newUser.entityId;
            CrashReporter.Core crlCore = instance.core;
            crlCore.worker.queue.submit(new DeferredCall(uid, 23, crlCore));
        }

        ArrayList activityListeners = this.listeners;
        int size = activityListeners.size();
        for (int i = 0; i < size; i++) {
            Object activityListener = activityListeners.get(i);
            Activity activity = ((MainActivityHolder) activityListener).activity;
            // Posts a DispatchTask to each registered activity's UI thread. The list is read by
            // index, with its size fixed before the loop.
            activity.runOnUiThread(new DispatchTask(activity, 9));
        }
    }
}
