/*
 * Fills the injected fields of AddAccountActivity from ten Providers. create, or the constructor
 * directly, stores the providers once. Each later injectMembers call first passes all ten to
 * BaseActivity_MembersInjector to fill the inherited fields, then sets the activity's own
 * currencyList and currencyFormatter. The two static inject methods each set one of those own
 * fields on their own, for callers that need just one.
 */
package com.garlalio.android.expensoor.activities.account;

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

public final class AddAccountActivity_MembersInjector implements MembersInjector<AddAccountActivity> {
  /**
   * One provider for each value that is injected; they are kept for the injector's lifetime so
   * that each injection calls get() again.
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
   * The assert checks run only when Java assertions are enabled; without them a null provider is
   * stored and fails only later, when get() is called during injection.
   */
  public AddAccountActivity_MembersInjector(Provider<DateFormatter> dateFormatterProvider, Provider<UserSession> userSessionProvider, Provider<CurrencyList> currencyListProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider, Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider, Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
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
    this.analyticsHelperProvider = analyticsHelperProvider;  }

  /**
   * Static factory that only forwards to the constructor, in the same argument order.
   */
  public static MembersInjector<AddAccountActivity> create(Provider<DateFormatter> dateFormatterProvider, Provider<UserSession> userSessionProvider, Provider<CurrencyList> currencyListProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider, Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider, Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
      return new AddAccountActivity_MembersInjector(dateFormatterProvider, userSessionProvider, currencyListProvider, currencyFormatterProvider, numberFormatterProvider, prefsProvider, filteringSettingsProvider, coreProvider, mApiAuthProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(AddAccountActivity instance) {
    // Rejects a null target up front with a clear message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, through the base class injector, and in this fixed order.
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
    // The activity declares its own currencyList and currencyFormatter, so these providers are
    // read twice: once for the base injection above and once here. Each get() is a separate call,
    // so whether both fields end up with the same object depends on how the provider is scoped.
    instance.currencyList = currencyListProvider.get();
    instance.currencyFormatter = currencyFormatterProvider.get();
  }

  /**
   * Sets only the activity's own currencyList field and leaves the base class field untouched.
   */
  public static void injectCurrencyList(AddAccountActivity instance, Provider<CurrencyList> currencyListProvider) {
    instance.currencyList = currencyListProvider.get();
  }

  public static void injectCurrencyFormatter(AddAccountActivity instance, Provider<CurrencyFormatter> currencyFormatterProvider) {
    instance.currencyFormatter = currencyFormatterProvider.get();
  }
}
