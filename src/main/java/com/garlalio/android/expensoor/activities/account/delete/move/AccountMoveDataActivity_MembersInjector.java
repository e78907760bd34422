/*
 * Fills the injectable fields of an AccountMoveDataActivity. The constructor, or create, stores
 * eleven providers. injectMembers then asks each provider for a value, hands ten of them to the
 * BaseActivity_MembersInjector static setters for the fields the activity inherits, and sets the
 * activity's own presenter last. Values are fetched again on every injectMembers call, so whether
 * activities share an object depends on how each provider is scoped.
 */
package com.garlalio.android.expensoor.activities.account.delete.move;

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

public final class AccountMoveDataActivity_MembersInjector implements MembersInjector<AccountMoveDataActivity> {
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
   * Supplies the only field this class sets itself. The other ten go through the base activity's
   * injector.
   */
  private final Provider<AccountMoveDataPresenter> presenterProvider;

  /**
   * Only stores the providers, so no dependency is created until injectMembers runs.
   */
  public AccountMoveDataActivity_MembersInjector(Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider, Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AccountMoveDataPresenter> presenterProvider) {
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
  }

  /**
   * Returns the injector as the MembersInjector interface. It does nothing but forward the same
   * arguments to the constructor.
   */
  public static MembersInjector<AccountMoveDataActivity> create(
      Provider<DateFormatter> dateFormatterProvider, Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AccountMoveDataPresenter> presenterProvider) {
    return new AccountMoveDataActivity_MembersInjector(dateFormatterProvider, userSessionProvider, currencyListProvider, currencyFormatterProvider, numberFormatterProvider, prefsProvider, filteringSettingsProvider, coreProvider, mApiAuthProvider, analyticsHelperProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AccountMoveDataActivity instance) {
    // Inherited fields are assigned first, in the order the providers are declared, and the
    // presenter is assigned last. Each provider is called once per injection, so if one throws,
    // the fields after it stay unset.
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
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must be visible from this package. Because it is
   * static, it can also be called on its own to set a presenter without running the full
   * injection.
   */
  public static void injectPresenter(AccountMoveDataActivity instance,
      AccountMoveDataPresenter presenter) {
    instance.presenter = presenter;
  }
}
