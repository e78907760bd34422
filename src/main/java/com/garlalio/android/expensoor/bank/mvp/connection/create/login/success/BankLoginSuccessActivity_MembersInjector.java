/*
 * Fills the injected fields of a BankLoginSuccessActivity from eleven Dagger providers that are
 * handed in at construction. Ten of the values go into the base activity through
 * BaseActivity_MembersInjector's static helpers. The presenter, which belongs only to this
 * activity, goes in through injectPresenter. No provider is asked for a value until injectMembers
 * runs, so building the injector creates no dependencies.
 */
package com.garlalio.android.expensoor.bank.mvp.connection.create.login.success;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.BaseActivity_MembersInjector;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginPresenter;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.garlalio.android.expensoor.utils.core.TelbeliaCore;
import com.telbelia.sdk.java.ApiAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each field holds one provider, and get() is called on it once per injectMembers call. Whether
 * that returns a new or a shared instance depends on how the binding is scoped, not on this class.
 */
public final class BankLoginSuccessActivity_MembersInjector implements MembersInjector<BankLoginSuccessActivity> {
    private final Provider<DateFormatter> dateFormatterProvider;

    private final Provider<UserSession> userSessionProvider;

    private final Provider<CurrencyList> currencyListProvider;

    private final Provider<CurrencyFormatter> currencyFormatterProvider;

    private final Provider<NumberFormatter> numberFormatterProvider;

    private final Provider<PrefUtil> prefsProvider;

    private final Provider<FilteringSettings> filteringSettingsProvider;

    private final Provider<TelbeliaCore> coreProvider;

    private final Provider<ApiAuth> mApiAuthProvider;

    private final Provider<AnalyticsHelper> analyticsHelperProvider;

    private final Provider<BankLoginPresenter> presenterProvider;

    /**
     * Only stores the providers. Nothing is resolved here, so a binding that fails to build fails
     * later, inside injectMembers.
     */
    public BankLoginSuccessActivity_MembersInjector(Provider<DateFormatter> dateFormatterProvider,
            Provider<UserSession> userSessionProvider, Provider<CurrencyList> currencyListProvider,
            Provider<CurrencyFormatter> currencyFormatterProvider,
            Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
            Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
            Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
            Provider<BankLoginPresenter> presenterProvider) {
        this.dateFormatterProvider = dateFormatterProvider;
        this.userSessionProvider = userSessionProvider;
        this.currencyListProvider = currencyListProvider;
        this.currencyFormatterProvider = currencyFormatterProvider;
        this.numberFormatterProvider = numberFormatterProvider;
        this.prefsProvider = prefsProvider;
        this.filteringSettingsProvider = filteringSettingsProvider;
        this.coreProvider = coreProvider;
        this.mApiAuthProvider = mApiAuthProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Forwards its arguments unchanged, in the same order as the constructor.
     */
    public static MembersInjector<BankLoginSuccessActivity> create(
            Provider<DateFormatter> dateFormatterProvider, Provider<UserSession> userSessionProvider,
            Provider<CurrencyList> currencyListProvider,
            Provider<CurrencyFormatter> currencyFormatterProvider,
            Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
            Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
            Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
            Provider<BankLoginPresenter> presenterProvider) {
        return new BankLoginSuccessActivity_MembersInjector(dateFormatterProvider, userSessionProvider, currencyListProvider, currencyFormatterProvider, numberFormatterProvider, prefsProvider, filteringSettingsProvider, coreProvider, mApiAuthProvider, analyticsHelperProvider, presenterProvider);
    }

    @Override
    public void injectMembers(BankLoginSuccessActivity instance) {
        BaseActivity_MembersInjector.injectDateFormatter(instance, dateFormatterProvider.get());
        BaseActivity_MembersInjector.injectUserSession(instance, userSessionProvider.get());
        BaseActivity_MembersInjector.injectCurrencyList(instance, currencyListProvider.get());
        BaseActivity_MembersInjector.injectCurrencyFormatter(instance, currencyFormatterProvider.get());
        BaseActivity_MembersInjector.injectNumberFormatter(instance, numberFormatterProvider.get());
        BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
        BaseActivity_MembersInjector.injectFilteringSettings(instance, filteringSettingsProvider.get());
        BaseActivity_MembersInjector.injectCore(instance, coreProvider.get());
        BaseActivity_MembersInjector.injectMApiAuth(instance, mApiAuthProvider.get());
        BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
        injectPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field directly, so presenter must stay visible from this package. A null argument
     * is stored as it is.
     */
    public static void injectPresenter(BankLoginSuccessActivity instance,
            BankLoginPresenter presenter) {
        instance.presenter = presenter;
    }
}
