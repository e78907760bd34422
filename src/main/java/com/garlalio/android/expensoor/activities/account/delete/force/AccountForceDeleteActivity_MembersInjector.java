/*
 * Fills an AccountForceDeleteActivity's injected fields for Dagger from twelve stored providers.
 * injectMembers first routes ten values into the base-activity fields through
 * BaseActivity_MembersInjector, then sets the activity's presenter and its AccountDeleteForm. Each
 * call pulls a value from every provider again, and the injector holds no instances itself.
 */
package com.garlalio.android.expensoor.activities.account.delete.force;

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

public final class AccountForceDeleteActivity_MembersInjector implements MembersInjector<AccountForceDeleteActivity> {
  /**
   * The first ten providers serve BaseActivity fields; the constructor, create and injectMembers
   * keep them in one fixed order.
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

  private final Provider<AccountForceDeletePresenter> presenterProvider;

  /**
   * Feeds injectForm; together with presenterProvider it supplies the activity's only two own
   * dependencies.
   */
  private final Provider<AccountDeleteForm> formProvider;

  public AccountForceDeleteActivity_MembersInjector(Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider, Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AccountForceDeletePresenter> presenterProvider,
      Provider<AccountDeleteForm> formProvider) {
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
    this.formProvider = formProvider;
  }

  /**
   * Same as calling the constructor. The arguments are positional, so their order must follow the
   * constructor's.
   */
  public static MembersInjector<AccountForceDeleteActivity> create(
      Provider<DateFormatter> dateFormatterProvider, Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<AccountForceDeletePresenter> presenterProvider,
      Provider<AccountDeleteForm> formProvider) {
    return new AccountForceDeleteActivity_MembersInjector(dateFormatterProvider, userSessionProvider, currencyListProvider, currencyFormatterProvider, numberFormatterProvider, prefsProvider, filteringSettingsProvider, coreProvider, mApiAuthProvider, analyticsHelperProvider, presenterProvider, formProvider);
  }

  @Override
  public void injectMembers(AccountForceDeleteActivity instance) {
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
    injectForm(instance, formProvider.get());
  }

  public static void injectPresenter(AccountForceDeleteActivity instance,
      AccountForceDeletePresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Only assigns the field; the form's password stays unset until setPassword is called on it.
   */
  public static void injectForm(AccountForceDeleteActivity instance, AccountDeleteForm form) {
    instance.form = form;
  }
}
