/*
 * Assigns the injectable fields of a BaseEditEntryFragment from nine stored providers. The
 * constructor, or create, which simply calls it, keeps the providers. Each later injectMembers
 * call asks every provider for one value and writes it straight into the matching field of the
 * instance passed in. Because the fields are written directly, they must stay non-private and
 * visible to this package, and an instance must be injected before it reads any of them.
 */
package com.garlalio.android.expensoor.activities.entry.edit;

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

public final class BaseEditEntryFragment_MembersInjector
        implements MembersInjector<BaseEditEntryFragment> {
  /**
   * Providers are held instead of values, so every injection fetches again from them; whether that
   * yields a shared object depends on how each provider is bound.
   */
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
   * Parameters come in the same order as the fields they fill in injectMembers.
   */
  public BaseEditEntryFragment_MembersInjector(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // assert runs only when assertions are enabled for the runtime. With them off, a null provider
    // is stored silently and fails later with a NullPointerException when injectMembers calls get
    // on it.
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

  public static MembersInjector<BaseEditEntryFragment> create(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Returns the injector typed as the MembersInjector interface and adds no checks beyond the
    // constructor's.
    return new BaseEditEntryFragment_MembersInjector(
        mApiAuthProvider,
        prefsProvider,
        filteringSettingsProvider,
        dateFormatterProvider,
        currencyListProvider,
        currencyFormatterProvider,
        numberFormatterProvider,
        userSessionProvider,
        analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BaseEditEntryFragment instance) {
    // A null instance fails at once with an explicit message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order; if a provider throws, every field after it stays
    // unset on this instance.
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
