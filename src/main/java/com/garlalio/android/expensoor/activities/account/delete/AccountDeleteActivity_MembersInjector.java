/*
 * Fills an AccountDeleteActivity's injected fields for Dagger: the constructor stores twelve
 * providers, and injectMembers pulls one value from each and assigns it. The ten shared
 * base-activity fields go through BaseActivity_MembersInjector's static setters first, then the
 * presenter and a FilteringSettings are set through this class's own static setters. Nothing is
 * cached here, so each injectMembers call asks every provider afresh, and whether that yields new
 * or shared objects depends on how the providers are scoped.
 */
package com.garlalio.android.expensoor.activities.account.delete;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.BaseActivity_MembersInjector;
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

public final class AccountDeleteActivity_MembersInjector implements MembersInjector<AccountDeleteActivity> {
  /**
   * Providers from here through analyticsHelperProvider feed the base-activity fields; the
   * constructor, create and injectMembers all take them in this same positional order.
   */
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

  /**
   * Supplies the object that the activity's own injectPresenter assigns.
   */
  private final Provider<AccountDeletePresenter> presenterProvider;

  /**
   * A second FilteringSettings provider, separate from filteringSettingsProvider: the first feeds
   * the base setter, while this one feeds AccountDeleteActivity.filteringSettings through the
   * local injectFilteringSettings.
   */
  private final Provider<FilteringSettings> filteringSettingsProvider2;

  public AccountDeleteActivity_MembersInjector(Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider, Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AccountDeletePresenter> presenterProvider,
      Provider<FilteringSettings> filteringSettingsProvider2) {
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
    this.filteringSettingsProvider2 = filteringSettingsProvider2;
  }

  /**
   * Static entry point equivalent to the constructor. Argument order must match it exactly,
   * because two parameters share the FilteringSettings type and a swap would still compile.
   */
  public static MembersInjector<AccountDeleteActivity> create(
      Provider<DateFormatter> dateFormatterProvider, Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AccountDeletePresenter> presenterProvider,
      Provider<FilteringSettings> filteringSettingsProvider2) {
    return new AccountDeleteActivity_MembersInjector(dateFormatterProvider, userSessionProvider, currencyListProvider, currencyFormatterProvider, numberFormatterProvider, prefsProvider, filteringSettingsProvider, coreProvider, mApiAuthProvider, analyticsHelperProvider, presenterProvider, filteringSettingsProvider2);
  }

  @Override
  public void injectMembers(AccountDeleteActivity instance) {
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
    // Only assigns the field; it does not call setView or setAccountId on the presenter, so the
    // activity must do that itself.
    injectPresenter(instance, presenterProvider.get());
    injectFilteringSettings(instance, filteringSettingsProvider2.get());
  }

  /**
   * Static so that generated components can set the field without building an injector; it writes
   * the field directly, so the field cannot be private.
   */
  public static void injectPresenter(AccountDeleteActivity instance,
      AccountDeletePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectFilteringSettings(AccountDeleteActivity instance,
      FilteringSettings filteringSettings) {
    instance.filteringSettings = filteringSettings;
  }
}
