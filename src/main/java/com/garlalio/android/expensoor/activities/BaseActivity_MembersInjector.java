/*
 * Fills the injectable fields of a BaseActivity from ten Provider objects. create and the
 * constructor only store the providers. Each injectMembers call then asks every provider for a
 * value and hands it to a matching static setter that assigns the field directly. The static
 * setters are public so that injectors for subclasses, such as the keypad one, can reuse them for
 * inherited fields. A second set of overloads takes a Provider and unwraps it first.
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

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Holds a provider, not a value, so every injectMembers call fetches from it anew. Whether that
   * gives a shared or a new object depends on how the provider is bound.
   */
  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<CurrencyList> currencyListProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<NumberFormatter> numberFormatterProvider;

  private final Provider<PrefUtil> prefsProvider;

  private final Provider<FilteringSettings> filteringSettingsProvider;

  private final Provider<TelbeliaCore> coreProvider;

  /**
   * Field names mirror the target fields, including the m prefix on mApiAuth.
   */
  private final Provider<ApiAuth> mApiAuthProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs.
   */
  public BaseActivity_MembersInjector(
      Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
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
  }

  public static MembersInjector<BaseActivity> create(
      Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Static factory taking the providers in the constructor's order. Every parameter has a
    // different type, so a misordered call does not compile.
    return new BaseActivity_MembersInjector(dateFormatterProvider, userSessionProvider,
        currencyListProvider, currencyFormatterProvider, numberFormatterProvider, prefsProvider,
        filteringSettingsProvider, coreProvider, mApiAuthProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Fields are filled in this fixed order, with one get() per provider per call. If a provider
    // throws, the fields after it stay unset.
    injectDateFormatter(instance, dateFormatterProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectCurrencyList(instance, currencyListProvider.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
    injectNumberFormatter(instance, numberFormatterProvider.get());
    injectPrefs(instance, prefsProvider.get());
    injectFilteringSettings(instance, filteringSettingsProvider.get());
    injectCore(instance, coreProvider.get());
    injectMApiAuth(instance, mApiAuthProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectDateFormatter(BaseActivity instance, DateFormatter dateFormatter) {
    // Writes the field directly rather than through a setter, so the field in BaseActivity must be
    // visible from this package and cannot be private.
    instance.dateFormatter = dateFormatter;
  }

  public static void injectUserSession(BaseActivity instance, UserSession userSession) {
    // Assigns whatever it is given, including null; no check is made here.
    instance.userSession = userSession;
  }

  public static void injectCurrencyList(BaseActivity instance, CurrencyList currencyList) {
    instance.currencyList = currencyList;
  }

  public static void injectCurrencyFormatter(BaseActivity instance,
      CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }

  public static void injectNumberFormatter(BaseActivity instance,
      NumberFormatter numberFormatter) {
    instance.numberFormatter = numberFormatter;
  }

  public static void injectPrefs(BaseActivity instance, PrefUtil prefs) {
    instance.prefs = prefs;
  }

  public static void injectFilteringSettings(BaseActivity instance,
      FilteringSettings filteringSettings) {
    instance.filteringSettings = filteringSettings;
  }

  public static void injectCore(BaseActivity instance, TelbeliaCore core) {
    // Overwrites any value already in the field, so calling injectMembers twice replaces every
    // field.
    instance.core = core;
  }

  public static void injectMApiAuth(BaseActivity instance, ApiAuth mApiAuth) {
    instance.mApiAuth = mApiAuth;
  }

  public static void injectAnalyticsHelper(BaseActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  /** The same setters in the older form that takes the provider, as older injectors call them. */
  public static void injectDateFormatter(BaseActivity instance, Provider<DateFormatter> provider) {
    // Calls get() once and passes the result to the value-taking overload, so both forms end in
    // the same assignment.
    injectDateFormatter(instance, provider.get());
  }

  public static void injectUserSession(BaseActivity instance, Provider<UserSession> provider) {
    injectUserSession(instance, provider.get());
  }

  public static void injectCurrencyList(BaseActivity instance, Provider<CurrencyList> provider) {
    injectCurrencyList(instance, provider.get());
  }

  public static void injectCurrencyFormatter(BaseActivity instance, Provider<CurrencyFormatter> provider) {
    injectCurrencyFormatter(instance, provider.get());
  }

  public static void injectNumberFormatter(BaseActivity instance, Provider<NumberFormatter> provider) {
    injectNumberFormatter(instance, provider.get());
  }

  public static void injectPrefs(BaseActivity instance, Provider<PrefUtil> provider) {
    injectPrefs(instance, provider.get());
  }

  public static void injectFilteringSettings(BaseActivity instance, Provider<FilteringSettings> provider) {
    injectFilteringSettings(instance, provider.get());
  }

  public static void injectCore(BaseActivity instance, Provider<TelbeliaCore> provider) {
    injectCore(instance, provider.get());
  }

  public static void injectMApiAuth(BaseActivity instance, Provider<ApiAuth> provider) {
    injectMApiAuth(instance, provider.get());
  }

  public static void injectAnalyticsHelper(BaseActivity instance, Provider<AnalyticsHelper> provider) {
    // Unwraps like the others. injectMembers passes plain values, so it calls none of these
    // Provider overloads.
    injectAnalyticsHelper(instance, provider.get());
  }
}
