/*
 * Injects a SignUpActivity with ten dependencies through Dagger's MembersInjector. The
 * constructor, or the static create factory that wraps it, stores one Provider per dependency.
 * injectMembers then passes each provider, together with the activity, to the matching static
 * helper on BaseActivity_MembersInjector, so this class assigns no field directly. One injector is
 * built with its providers and can then be applied to any number of SignUpActivity instances, each
 * after the activity object exists.
 */
package com.garlalio.android.expensoor.activities.welcome;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.BaseActivity_MembersInjector;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.garlalio.android.expensoor.utils.js.TelbeliaCore;
import com.telbelia.sdk.java.ApiAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  /**
   * Providers are final and fixed at construction. Each is passed on as a Provider, not as a
   * resolved value, so resolution timing is left to the base helper that receives it.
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
   * Parameters follow the same order as create. Since all ten types differ, passing them in the
   * wrong order fails to compile rather than mixing up two dependencies.
   */
  public SignUpActivity_MembersInjector(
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
    // These asserts take effect only when assertions are enabled at runtime; without them each
    // provider is stored unchecked.
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert currencyListProvider != null;
    this.currencyListProvider = currencyListProvider;
    assert currencyFormatterProvider != null;
    this.currencyFormatterProvider = currencyFormatterProvider;
    assert numberFormatterProvider != null;
    this.numberFormatterProvider = numberFormatterProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert filteringSettingsProvider != null;
    this.filteringSettingsProvider = filteringSettingsProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
    assert mApiAuthProvider != null;
    this.mApiAuthProvider = mApiAuthProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Factory method that forwards the ten providers unchanged and in order to the constructor,
   * returning the injector typed as the interface.
   */
  public static MembersInjector<SignUpActivity> create(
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
    return new SignUpActivity_MembersInjector(
        dateFormatterProvider,
        userSessionProvider,
        currencyListProvider,
        currencyFormatterProvider,
        numberFormatterProvider,
        prefsProvider,
        filteringSettingsProvider,
        coreProvider,
        mApiAuthProvider,
        analyticsHelperProvider);
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    // Rejects a null activity with a NullPointerException before any helper is called, so nothing
    // is injected partially.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every one of the ten dependencies goes through a BaseActivity_MembersInjector helper, one
    // call per provider; this injector sets nothing beyond these ten.
    BaseActivity_MembersInjector.injectDateFormatter(instance, dateFormatterProvider);
    BaseActivity_MembersInjector.injectUserSession(instance, userSessionProvider);
    BaseActivity_MembersInjector.injectCurrencyList(instance, currencyListProvider);
    BaseActivity_MembersInjector.injectCurrencyFormatter(instance, currencyFormatterProvider);
    BaseActivity_MembersInjector.injectNumberFormatter(instance, numberFormatterProvider);
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider);
    BaseActivity_MembersInjector.injectFilteringSettings(instance, filteringSettingsProvider);
    BaseActivity_MembersInjector.injectCore(instance, coreProvider);
    BaseActivity_MembersInjector.injectMApiAuth(instance, mApiAuthProvider);
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider);
  }
}
