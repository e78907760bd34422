/*
 * Fills the fields of a KeypadActivity from eleven providers. The first ten feed the inherited
 * fields through BaseActivity_MembersInjector's static setters. The eleventh feeds the keypad's
 * own userSession assignment, which injectMembers runs last. create and the constructor only store
 * the providers, so no value is fetched before injectMembers.
 */
package com.garlalio.android.expensoor.activities;

import com.garlalio.android.expensoor.UserSession;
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

public final class KeypadActivity_MembersInjector implements MembersInjector<KeypadActivity> {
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
   * A separate provider of the same UserSession type, used only by the keypad's own
   * injectUserSession.
   */
  private final Provider<UserSession> activityUserSessionProvider;

  public KeypadActivity_MembersInjector(
      Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<UserSession> activityUserSessionProvider) {
    this.dateFormatterProvider = dateFormatterProvider;
    // Both UserSession providers are kept, and injectMembers gets one value from each.
    this.userSessionProvider = userSessionProvider;
    this.currencyListProvider = currencyListProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.numberFormatterProvider = numberFormatterProvider;
    this.prefsProvider = prefsProvider;
    this.filteringSettingsProvider = filteringSettingsProvider;
    this.coreProvider = coreProvider;
    this.mApiAuthProvider = mApiAuthProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.activityUserSessionProvider = activityUserSessionProvider;
  }

  public static MembersInjector<KeypadActivity> create(
      Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<UserSession> activityUserSessionProvider) {
    // Same parameter order as the constructor. The two UserSession providers share a type, so
    // swapping them still compiles and would change which one is applied last.
    return new KeypadActivity_MembersInjector(dateFormatterProvider, userSessionProvider,
        currencyListProvider, currencyFormatterProvider, numberFormatterProvider, prefsProvider,
        filteringSettingsProvider, coreProvider, mApiAuthProvider, analyticsHelperProvider,
        activityUserSessionProvider);
  }

  @Override
  public void injectMembers(KeypadActivity instance) {
    // Inherited fields go through the base injector's setters, so a change to how a base field is
    // assigned needs making only there.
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
    // Runs after the base setter, so the value from activityUserSessionProvider is the one written
    // last to instance.userSession.
    injectUserSession(instance, activityUserSessionProvider.get());
  }

  public static void injectUserSession(KeypadActivity instance, UserSession userSession) {
    // Here instance is typed as KeypadActivity, so the assignment targets whichever userSession
    // field that class resolves to. The base setter writes through a BaseActivity reference
    // instead.
    instance.userSession = userSession;
  }
}
