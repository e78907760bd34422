/*
 * Fills the injectable fields of a MainActivity from thirteen javax.inject providers held by one
 * immutable injector. The create factory builds the injector once, and each injectMembers call
 * asks every provider for a value and writes it into the activity. The first ten values are handed
 * to BaseActivity_MembersInjector's static setters. The last three go to MainActivity's own fields
 * through the static setters at the bottom, which other code can also call to set a single field.
 */
package com.garlalio.android.expensoor.activities;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.data.network.AccountApi;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.notifications.NotificationApi;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.garlalio.android.expensoor.utils.core.TelbeliaCore;
import com.telbelia.sdk.java.ApiAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * One provider per injected field. The providers themselves are kept, not their values, so every
   * injectMembers call asks each of them again.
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

  private final Provider<NotificationApi> notificationApiProvider;

  private final Provider<AccountApi> accountApiProvider;

  private final Provider<MainActivityPresenter> presenterProvider;

  /**
   * Only stores the providers and never calls them here, so building the injector creates none of
   * the dependencies.
   */
  public MainActivity_MembersInjector(Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider, Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationApi> notificationApiProvider, Provider<AccountApi> accountApiProvider,
      Provider<MainActivityPresenter> presenterProvider) {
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
    this.notificationApiProvider = notificationApiProvider;
    this.accountApiProvider = accountApiProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor in the same positional order; it
   * is the usual way to obtain this injector.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DateFormatter> dateFormatterProvider, Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<NotificationApi> notificationApiProvider, Provider<AccountApi> accountApiProvider,
      Provider<MainActivityPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(
        dateFormatterProvider,
        userSessionProvider,
        currencyListProvider,
        currencyFormatterProvider,
        numberFormatterProvider,
        prefsProvider,
        filteringSettingsProvider,
        coreProvider,
        mApiAuthProvider,
        analyticsHelperProvider,
        notificationApiProvider,
        accountApiProvider,
        presenterProvider);
  }

  /**
   * Each provider's get() runs exactly once per call, so whether the activity receives a fresh
   * object or a shared one depends on how that binding is scoped. BaseActivity_MembersInjector's
   * fields are written first and the three MainActivity fields last. A provider that throws stops
   * the sequence, leaving every later field unset.
   */
  @Override
  public void injectMembers(MainActivity instance) {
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
    // These three are assigned directly as instance.field, so the fields must not be private in
    // MainActivity for this class to compile.
    injectNotificationApi(instance, notificationApiProvider.get());
    injectAccountApi(instance, accountApiProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Stores whatever it is given with no null check, so a null from the provider ends up in the
   * field as is.
   */
  public static void injectNotificationApi(MainActivity instance,
      NotificationApi notificationApi) {
    instance.notificationApi = notificationApi;
  }

  public static void injectAccountApi(MainActivity instance, AccountApi accountApi) {
    instance.accountApi = accountApi;
  }

  public static void injectPresenter(MainActivity instance, MainActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
