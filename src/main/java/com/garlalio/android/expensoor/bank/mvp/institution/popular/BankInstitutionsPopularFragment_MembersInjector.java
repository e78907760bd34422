/*
 * Sets the injectable fields of a BankInstitutionsPopularFragment from ten providers. The
 * constructor and create only store the providers, so nothing is resolved until injectMembers
 * runs. That method calls get() on each provider once per call. It hands nine of the results to
 * the static setters of ToolbarActivityFragment_MembersInjector, which fill the fields the
 * fragment inherits. It then passes the last result to injectPresenter.
 */
package com.garlalio.android.expensoor.bank.mvp.institution.popular;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.fragments.ToolbarActivityFragment_MembersInjector;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.telbelia.sdk.java.ApiAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class BankInstitutionsPopularFragment_MembersInjector implements
        MembersInjector<BankInstitutionsPopularFragment> {
  /**
   * The providers for the nine inherited fields come first, in the order injectMembers uses them.
   * The presenter provider is kept apart because its value goes through this class's own
   * injectPresenter rather than through the base-class setters.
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

  private final Provider<BankInstitutionsPopularPresenter> presenterProvider;

  /**
   * Only stores references; calling get() here would resolve dependencies before any fragment
   * needs them.
   */
  public BankInstitutionsPopularFragment_MembersInjector(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BankInstitutionsPopularPresenter> presenterProvider) {
    this.mApiAuthProvider = mApiAuthProvider;
    this.prefsProvider = prefsProvider;
    this.filteringSettingsProvider = filteringSettingsProvider;
    this.dateFormatterProvider = dateFormatterProvider;
    this.currencyListProvider = currencyListProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.numberFormatterProvider = numberFormatterProvider;
    this.userSessionProvider = userSessionProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that forwards its arguments to the constructor in the same order. The arguments
   * are positional, but each Provider has a distinct type argument, so passing two of them in
   * swapped order fails to compile rather than mixing up fields.
   */
  public static MembersInjector<BankInstitutionsPopularFragment> create(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BankInstitutionsPopularPresenter> presenterProvider) {
    return new BankInstitutionsPopularFragment_MembersInjector(
        mApiAuthProvider,
        prefsProvider,
        filteringSettingsProvider,
        dateFormatterProvider,
        currencyListProvider,
        currencyFormatterProvider,
        numberFormatterProvider,
        userSessionProvider,
        analyticsHelperProvider,
        presenterProvider);
  }

  /**
   * The base-class setters run first and the presenter is set last. Each provider is read exactly
   * once here, so injecting two fragments calls every get() twice.
   */
  @Override
  public void injectMembers(final BankInstitutionsPopularFragment instance) {
    ToolbarActivityFragment_MembersInjector.injectMApiAuth(instance, mApiAuthProvider.get());
    ToolbarActivityFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ToolbarActivityFragment_MembersInjector.injectFilteringSettings(
        instance, filteringSettingsProvider.get());
    ToolbarActivityFragment_MembersInjector.injectDateFormatter(instance, dateFormatterProvider.get());
    ToolbarActivityFragment_MembersInjector.injectCurrencyList(instance, currencyListProvider.get());
    ToolbarActivityFragment_MembersInjector.injectCurrencyFormatter(
        instance, currencyFormatterProvider.get());
    ToolbarActivityFragment_MembersInjector.injectNumberFormatter(
        instance, numberFormatterProvider.get());
    ToolbarActivityFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    ToolbarActivityFragment_MembersInjector.injectAnalyticsHelper(
        instance, analyticsHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's presenter field must stay visible to this
   * package. Because it is static, it can set the presenter without building the whole injector.
   */
  public static void injectPresenter(BankInstitutionsPopularFragment instance,
      BankInstitutionsPopularPresenter presenter) {
    instance.presenter = presenter;
  }
}
