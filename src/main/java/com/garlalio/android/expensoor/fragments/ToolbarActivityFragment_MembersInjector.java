/*
 * Fills nine dependency fields of a ToolbarActivityFragment, following Dagger's MembersInjector
 * contract. The providers are held from construction. injectMembers asks each one for a value and
 * writes it into the matching field in a fixed order, with one static inject method per field. The
 * static methods can also be called alone to set a single field, and create is a factory that
 * matches the constructor.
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

public final class ToolbarActivityFragment_MembersInjector implements MembersInjector<ToolbarActivityFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call fetches afresh. Whether
   * get() returns a shared instance or a new one depends on the scope of the binding.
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
   * Parameters come in the same order as the fields, and create passes them through in that same
   * order.
   */
  public ToolbarActivityFragment_MembersInjector(Provider<ApiAuth> mApiAuthProvider, Provider<PrefUtil> prefsProvider, Provider<FilteringSettings> filteringSettingsProvider, Provider<DateFormatter> dateFormatterProvider, Provider<CurrencyList> currencyListProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<NumberFormatter> numberFormatterProvider, Provider<UserSession> userSessionProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    this.mApiAuthProvider = mApiAuthProvider;
    this.prefsProvider = prefsProvider;
    this.filteringSettingsProvider = filteringSettingsProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyListProvider = currencyListProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.numberFormatterProvider = numberFormatterProvider;
    this.userSessionProvider = userSessionProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  /**
   * Static factory that is equivalent to calling the constructor with the same nine providers.
   */
  public static MembersInjector<ToolbarActivityFragment> create(Provider<ApiAuth> mApiAuthProvider, Provider<PrefUtil> prefsProvider, Provider<FilteringSettings> filteringSettingsProvider, Provider<DateFormatter> dateFormatterProvider, Provider<CurrencyList> currencyListProvider, Provider<CurrencyFormatter> currencyFormatterProvider, Provider<NumberFormatter> numberFormatterProvider, Provider<UserSession> userSessionProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {  
      return new ToolbarActivityFragment_MembersInjector(mApiAuthProvider, prefsProvider, filteringSettingsProvider, dateFormatterProvider, currencyListProvider, currencyFormatterProvider, numberFormatterProvider, userSessionProvider, analyticsHelperProvider);
  }

  /**
   * get() is called once on each provider per injection, in declaration order. If a provider
   * throws, the fields set before it stay set and the later ones are left untouched.
   */
  @Override
  public void injectMembers(ToolbarActivityFragment instance) {  
      injectMApiAuth(instance, mApiAuthProvider.get());
      injectPrefs(instance, prefsProvider.get());
      injectFilteringSettings(instance, filteringSettingsProvider.get());
      injectDateFormatter(instance, dateFormatterProvider.get());
      injectCurrencyList(instance, currencyListProvider.get());
      injectCurrencyFormatter(instance, currencyFormatterProvider.get());
      injectNumberFormatter(instance, numberFormatterProvider.get());
      injectUserSession(instance, userSessionProvider.get());
      injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  /**
   * Each inject method assigns the field directly, so the target fields must be visible from this
   * package, that is, not private.
   */
  public static void injectMApiAuth(ToolbarActivityFragment instance, ApiAuth mApiAuth) {
    instance.mApiAuth = mApiAuth;
  }

  public static void injectPrefs(ToolbarActivityFragment instance, PrefUtil prefs) {
    instance.prefs = prefs;
  }

  public static void injectFilteringSettings(ToolbarActivityFragment instance, FilteringSettings filteringSettings) {
    instance.filteringSettings = filteringSettings;
  }

  public static void injectDateFormatter(ToolbarActivityFragment instance, DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }

  public static void injectCurrencyList(ToolbarActivityFragment instance, CurrencyList currencyList) {
    instance.currencyList = currencyList;
  }

  public static void injectCurrencyFormatter(ToolbarActivityFragment instance, CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }

  public static void injectNumberFormatter(ToolbarActivityFragment instance, NumberFormatter numberFormatter) {
    instance.numberFormatter = numberFormatter;
  }

  /**
   * The value is assigned as given, with no null check, as in every inject method here.
   */
  public static void injectUserSession(ToolbarActivityFragment instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  /**
   * injectMembers calls this last, so analyticsHelper is the final field set on the fragment.
   */
  public static void injectAnalyticsHelper(ToolbarActivityFragment instance, AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }
}
