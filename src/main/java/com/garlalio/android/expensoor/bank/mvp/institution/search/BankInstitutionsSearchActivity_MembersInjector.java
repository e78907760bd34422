/*
 * Applies eleven providers to a BankInstitutionsSearchActivity. create and the constructor only
 * keep the providers. injectMembers resolves each one, passes ten results to the static setters of
 * BaseActivity_MembersInjector, and then passes the presenter to injectPresenter. The
 * popular-institutions fragment injector takes its inherited fields from ToolbarActivityFragment;
 * here they come from BaseActivity in a different order, starting with DateFormatter and ending
 * with AnalyticsHelper.
 */
package com.garlalio.android.expensoor.bank.mvp.institution.search;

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

/**
 * Fills the fields of BankInstitutionsSearchActivity. It sets the ten fields declared on
 * BaseActivity, including TelbeliaCore, and then the presenter. Each provider is read once per
 * injectMembers call. Whether activities share an instance depends on how each provider is scoped.
 */
@SuppressWarnings("WeakerAccess")
public final class BankInstitutionsSearchActivity_MembersInjector implements
        MembersInjector<BankInstitutionsSearchActivity> {
  /**
   * The ten base-activity providers are listed in the same order as the constructor parameters and
   * the injectMembers calls.
   */
  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<CurrencyList> currencyListProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<NumberFormatter> numberFormatterProvider;

  private final Provider<PrefUtil> prefsProvider;

  private final Provider<FilteringSettings> filteringSettingsProvider;

  /**
   * Supplies TelbeliaCore, which the popular fragment injector has no counterpart for.
   */
  private final Provider<TelbeliaCore> coreProvider;

  private final Provider<ApiAuth> mApiAuthProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Resolved last, after every inherited field has been set.
   */
  private final Provider<BankInstitutionsSearchPresenter> presenterProvider;

  /**
   * Stores references only; no provider is resolved until an activity is injected, so building the
   * injector creates no dependencies.
   */
  public BankInstitutionsSearchActivity_MembersInjector(
      Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BankInstitutionsSearchPresenter> presenterProvider) {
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
   * Forwards to the constructor with the same argument order. Because each Provider carries a
   * distinct type argument, passing prefsProvider where filteringSettingsProvider is expected
   * fails to compile.
   */
  public static MembersInjector<BankInstitutionsSearchActivity> create(
      Provider<DateFormatter> dateFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<TelbeliaCore> coreProvider,
      Provider<ApiAuth> mApiAuthProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<BankInstitutionsSearchPresenter> presenterProvider) {
    return new BankInstitutionsSearchActivity_MembersInjector(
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
        presenterProvider);
  }

  /**
   * Each line resolves one provider and stores the result at once. A provider that throws
   * therefore leaves the earlier fields set and the later ones, including the presenter, unset.
   */
  @Override
  public void injectMembers(final BankInstitutionsSearchActivity instance) {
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
   * Assigns the field directly, so the activity's presenter field must be reachable from this
   * package. As a static method it can be called on its own, without an injector.
   */
  public static void injectPresenter(BankInstitutionsSearchActivity instance,
      BankInstitutionsSearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
