/*
 * Fills the injectable fields of an EditEntryFragment from nine providers of auth, preferences,
 * filtering settings, formatters, currency list, user session and analytics. The providers are
 * captured once, through the constructor or the create factory that forwards to it. Every
 * injectMembers call then reads one value from each provider and stores it directly in the
 * instance's fields. The target fields are therefore accessed by name and must not be private.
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

public final class EditEntryFragment_MembersInjector implements MembersInjector<EditEntryFragment> {
  /**
   * Each provider is kept rather than its current value, so each injectMembers call fetches again;
   * reuse of objects between fragments depends on the providers' own bindings.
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
   * Parameters line up one to one with the fields assigned in injectMembers.
   */
  public EditEntryFragment_MembersInjector(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These checks take effect only when Java assertions are enabled. Otherwise a null provider is
    // accepted here and the failure surfaces as a NullPointerException inside injectMembers.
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

  public static MembersInjector<EditEntryFragment> create(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Only forwards to the constructor, returning the instance under the MembersInjector interface
    // type.
    return new EditEntryFragment_MembersInjector(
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
  public void injectMembers(EditEntryFragment instance) {
    // Rejects a null target explicitly, so the error names the cause instead of pointing at a
    // field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom; an exception from any provider leaves the remaining fields of
    // this instance unassigned.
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
