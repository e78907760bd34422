/*
 * Fills the injectable fields of an AccountAddActivity from fourteen providers held by one
 * immutable injector. The create factory builds the injector, and each injectMembers call pulls
 * one value from every provider. The first ten values go to BaseActivity_MembersInjector. Then the
 * presenter, a currency list, a currency formatter and an AccountForm are written through the
 * static setters below. CurrencyList and CurrencyFormatter each have two providers: one feeds the
 * BaseActivity_MembersInjector setter and the second feeds this class's own setter, so each type
 * is requested twice per injection.
 */
package com.garlalio.android.expensoor.activities.account;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.BaseActivity_MembersInjector;
import com.garlalio.android.expensoor.bank.mvp.connection.reauth.BankConnectionReauthPresenter;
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

public final class AccountAddActivity_MembersInjector
    implements MembersInjector<AccountAddActivity> {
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
   * Supplies the BankConnectionReauthPresenter that injectPresenter stores in the activity's
   * presenter field.
   */
  private final Provider<BankConnectionReauthPresenter> presenterProvider;

  /**
   * A second CurrencyList provider, kept apart from currencyListProvider. It feeds this class's
   * injectCurrencyList rather than the BaseActivity_MembersInjector setter, and
   * currencyFormatterProvider2 below plays the same role for the formatter.
   */
  private final Provider<CurrencyList> currencyListProvider2;

  private final Provider<CurrencyFormatter> currencyFormatterProvider2;

  /**
   * Supplies the AccountForm. Injection only hands the form over; nothing in this class calls its
   * setModel.
   */
  private final Provider<AccountForm> formProvider;

  /**
   * Keeps all fourteen providers without calling them; the two second currency providers follow
   * presenterProvider, in the same order that create passes them.
   */
  public AccountAddActivity_MembersInjector(Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider, Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BankConnectionReauthPresenter> presenterProvider,
      Provider<CurrencyList> currencyListProvider2,
      Provider<CurrencyFormatter> currencyFormatterProvider2, Provider<AccountForm> formProvider) {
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
    this.currencyListProvider2 = currencyListProvider2;
    this.currencyFormatterProvider2 = currencyFormatterProvider2;
    this.formProvider = formProvider;
  }

  public static MembersInjector<AccountAddActivity> create(
      Provider<DateFormatter> dateFormatterProvider, Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider, Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider, Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider, Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BankConnectionReauthPresenter> presenterProvider,
      Provider<CurrencyList> currencyListProvider2,
      Provider<CurrencyFormatter> currencyFormatterProvider2, Provider<AccountForm> formProvider) {
    return new AccountAddActivity_MembersInjector(
        dateFormatterProvider,
        userSessionProvider,
        currencyListProvider,
        currencyFormatterProvider,
        numberFormatterProvider,
        prefsProvider,
        filteringSettingsProvider,
        coreProvider,
        mApiAuthProvider,
        analyticsHelperProvider,
        presenterProvider,
        currencyListProvider2,
        currencyFormatterProvider2,
        formProvider);
  }

  /**
   * Base setters run before this class's own, so where both reach the same field the later value
   * is the one that stays. The two currency values come from separate get() calls, so whether the
   * base and subclass setters receive the same object depends on how those bindings are scoped.
   */
  @Override
  public void injectMembers(AccountAddActivity instance) {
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
    injectCurrencyList(instance, currencyListProvider2.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider2.get());
    injectForm(instance, formProvider.get());
  }

  public static void injectPresenter(AccountAddActivity instance,
      BankConnectionReauthPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Java resolves instance.currencyList against AccountAddActivity's type, so a field of that name
   * declared there hides the one the BaseActivity_MembersInjector setter writes.
   */
  public static void injectCurrencyList(AccountAddActivity instance,
      CurrencyList currencyList) {
    instance.currencyList = currencyList;
  }

  public static void injectCurrencyFormatter(AccountAddActivity instance,
      CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }

  public static void injectForm(AccountAddActivity instance, AccountForm form) {
    instance.form = form;
  }
}
