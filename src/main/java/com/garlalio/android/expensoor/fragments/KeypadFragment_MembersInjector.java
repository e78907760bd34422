/*
 * Dagger members injector for KeypadFragment. It keeps nine providers and, on each injectMembers
 * call, assigns the value of each provider's get() to the matching KeypadFragment field. Whether
 * get() returns a new object or a shared one depends on how the provider is bound, not on this
 * class.
 */
package com.garlalio.android.expensoor.fragments;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.telbelia.sdk.java.ApiAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeypadFragment_MembersInjector implements MembersInjector<KeypadFragment> {
  private final Provider<ApiAuth> mApiAuthProvider;
  private final Provider<PrefUtil> prefsProvider;
  private final Provider<FilteringSettings> filteringSettingsProvider;
  private final Provider<DateFormatter> dateFormatterProvider;
  private final Provider<CurrencyList> currencyListProvider;
  private final Provider<CurrencyFormatter> currencyFormatterProvider;
  private final Provider<NumberFormatter> numberFormatterProvider;
  private final Provider<UserSession> userSessionProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * The null checks are Java assert statements, so they run only when assertions are enabled. With
   * them off, a null provider is stored and fails later, with a NullPointerException, inside
   * injectMembers.
   */
  public KeypadFragment_MembersInjector(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    assert mApiAuthProvider != null;
    this.mApiAuthProvider = mApiAuthProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert filteringSettingsProvider != null;
    this.filteringSettingsProvider = filteringSettingsProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert currencyListProvider != null;
    this.currencyListProvider = currencyListProvider;
    assert currencyFormatterProvider != null;
    this.currencyFormatterProvider = currencyFormatterProvider;
    assert numberFormatterProvider != null;
    this.numberFormatterProvider = numberFormatterProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, returned as the
   * MembersInjector interface.
   */
  public static MembersInjector<KeypadFragment> create(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new KeypadFragment_MembersInjector(mApiAuthProvider, prefsProvider, filteringSettingsProvider, dateFormatterProvider, currencyListProvider, currencyFormatterProvider, numberFormatterProvider, userSessionProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(KeypadFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so they must stay non-private and visible to this same
    // package.
    instance.mApiAuth = mApiAuthProvider.get();
    instance.prefs = prefsProvider.get();
    instance.filteringSettings = filteringSettingsProvider.get();
    instance.dateFormatter = dateFormatterProvider.get();
    instance.currencyList = currencyListProvider.get();
    instance.currencyFormatter = currencyFormatterProvider.get();
    instance.numberFormatter = numberFormatterProvider.get();
    instance.userSession = userSessionProvider.get();
    instance.analyticsHelper = analyticsHelperProvider.get();
  }
}
