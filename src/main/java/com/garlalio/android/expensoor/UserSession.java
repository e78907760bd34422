/*
 * Holds the signed-in user's model for the whole app and tells registered OnUserLoaded listeners
 * whenever it changes. loadUser sets up the filtering settings for a new user, then publishes the
 * user. reloadUser rebuilds the current user from its id and refreshes the financial-month span
 * and accounts first. Both end in loadUserPrivate, which swaps the model, tags crash reports with
 * the entity id and notifies listeners in the order they were added.
 */
package com.garlalio.android.expensoor;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.currency.RecentCurrency;
import app.di.AppComponent;
import com.garlalio.android.expensoor.model.CurrencyModel;
import com.garlalio.android.expensoor.model.EntityCurrency;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.model.UserModel;
import com.garlalio.android.expensoor.timespan.FinancialMonthTimeSpan;
import com.garlalio.android.expensoor.utils.core.TelbeliaCore;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UserSession {

    private final Context context;

    private UserModel userModel;
    private final List<OnUserLoaded> loadedList = new ArrayList<>();
    private boolean showNetworkWarning = true;

    public UserSession(Context context) {
        // Keeps only the application context, so the session never holds on to an Activity.
        this.context = context.getApplicationContext();

        this.userModel = new UserModel(this.context);
    }

    /**
     * A user has been updated so refresh it.
     */
    public void reloadUser() {
        AppComponent appComp =
                ((App) this.userModel.getContext().getApplicationContext()).getApplicationComponent();

        TelbeliaCore core = appComp.createTelbeliaCore();
        FilteringSettings filteringSettings = appComp.createFilteringSettings();
        // A fresh model built from the current id. The old one is still in this.userModel for the
        // comparison below.
        UserModel userModel = new UserModel(this.context, this.userModel.getId());

        // This must run before loadUserPrivate replaces the model. For example, a start day
        // changing from 1 to 15 rebuilds the financial-month span starting on day 15, while an
        // unchanged day skips the rebuild.
        if (getUserModel().getStartDay() != userModel.getStartDay()) {
            filteringSettings.updateFinancialMonthTimeSpan(new FinancialMonthTimeSpan(userModel.getStartDay(), core),
                    this);
        }

        filteringSettings.loadAccounts(userModel);

        this.loadUserPrivate(userModel);
    }

    public void loadUser(UserModel userModel) {
        Timber.i("User will be put into session: %s, %s", userModel.getId(), userModel.getEntityId());

        AppComponent appComp =
                ((App) userModel.getContext().getApplicationContext()).getApplicationComponent();

        TelbeliaCore core = appComp.createTelbeliaCore();
        FilteringSettings filteringSettings = appComp.createFilteringSettings();
        CurrencyList currencyList = appComp.createCurrencyList();

        // Refresh the filtering settings to contain only objects of the current user.
        filteringSettings.init(core, userModel);

        // Published only after the filtering settings are set up for this user, so listeners see
        // matching settings.
        loadUserPrivate(userModel);

        // Runs after loadUserPrivate because getMainCurrencyAsEntityCurrency reads the main
        // currency of the newly set model.
        new RecentCurrency(this, currencyList, getMainCurrencyAsEntityCurrency())
                .checkDefault(getMainCurrencyAsEntityCurrency());
    }

    public void clearUser() {
        // The same kind of model the constructor creates, built from the context alone.
        this.userModel = new UserModel(context);
    }

    public boolean isLoggedIn() {
        return userModel.isLoaded();
    }

    public CurrencyModel getMainCurrency() {
        return userModel.getMainCurrency();
    }

    public EntityCurrency getMainCurrencyAsEntityCurrency() {
        // Wraps the model's main currency in a new EntityCurrency on each call.
        return new EntityCurrency(userModel.getMainCurrency());
    }

    private void loadUserPrivate(UserModel userModel) {
        // make the user object global
        setUserModel(userModel);

        // notify the listener that user has been loaded. So it can continue
        // with what it was doing when it needed the user
        for (OnUserLoaded loaded : loadedList) {
            // Listeners must not add or remove listeners from inside onUserLoaded, because the
            // for-each over this ArrayList would then typically fail with
            // ConcurrentModificationException.
            loaded.onUserLoaded();
        }
    }

    private void setUserModel(UserModel userModel) {
        this.userModel = userModel;
        // Crashlytics gets a user id only for a loaded model; a null or unloaded model leaves the
        // earlier id in place.
        if (userModel != null && userModel.isLoaded()) {
            FirebaseCrashlytics.getInstance().setUserId(userModel.getEntityId());
        }
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public OnUserLoaded addOnUserLoadedListener(OnUserLoaded onUserLoaded) {
        // Duplicates are allowed, and each added copy is notified once. The listener is returned
        // so the caller can keep it for removal.
        this.loadedList.add(onUserLoaded);
        return onUserLoaded;
    }

    public void removeOnUserLoadedListener(OnUserLoaded onUserLoaded) {
        // Removes only the first matching entry.
        this.loadedList.remove(onUserLoaded);
    }

    public boolean isShowNetworkWarning() {
        return showNetworkWarning;
    }

    public void setShowNetworkWarning(boolean showNetworkWarning) {
        // Kept in memory only, and starts as true for each new session.
        this.showNetworkWarning = showNetworkWarning;
    }

    public interface OnUserLoaded {
        void onUserLoaded();
    }
}
