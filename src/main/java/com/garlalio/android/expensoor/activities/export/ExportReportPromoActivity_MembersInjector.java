/*
 * Fills an ExportReportPromoActivity's dependencies from eleven providers, following the same
 * pattern as the fragment injectors but for an activity. create forwards to the constructor, which
 * stores the providers unresolved. Each injectMembers call then pulls one value from every
 * provider. Ten values go through BaseActivity_MembersInjector for the fields the activity
 * inherits, and the ExportReportPromoPresenter goes through this class's own injectPresenter. The
 * order here starts with the date formatter rather than the API auth, and this injector adds a
 * TelbeliaCore dependency.
 */
package com.garlalio.android.expensoor.activities.export;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.BaseActivity_MembersInjector;
import com.garlalio.android.expensoor.activities.export.mvp.ExportReportPromoPresenter;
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
 * Only activity injector in this package, so inherited fields go through
 * BaseActivity_MembersInjector instead of the fragment helper.
 */
public final class ExportReportPromoActivity_MembersInjector
    implements MembersInjector<ExportReportPromoActivity> {
  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<CurrencyList> currencyListProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<NumberFormatter> numberFormatterProvider;

  private final Provider<PrefUtil> prefsProvider;

  private final Provider<FilteringSettings> filteringSettingsProvider;

  /**
   * TelbeliaCore is injected into activities only; none of the fragment injectors here take it.
   */
  private final Provider<TelbeliaCore> coreProvider;

  private final Provider<ApiAuth> mApiAuthProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * Presenter type specific to this activity, not shared with any fragment injector above.
   */
  private final Provider<ExportReportPromoPresenter> presenterProvider;

  /**
   * Parameter order differs from the fragment injectors, so arguments must follow this list, not
   * theirs. The constructor resolves nothing.
   */
  public ExportReportPromoActivity_MembersInjector(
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
      Provider<ExportReportPromoPresenter> presenterProvider) {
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
   * Static factory with the same parameter order as the constructor, passing every provider
   * through unchanged.
   */
  public static MembersInjector<ExportReportPromoActivity> create(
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
      Provider<ExportReportPromoPresenter> presenterProvider) {
    return new ExportReportPromoActivity_MembersInjector(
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
   * Every provider is queried once per call, in the order listed. If one throws, the activity
   * keeps only the fields set before it.
   */
  @Override
  public void injectMembers(ExportReportPromoActivity instance) {
    BaseActivity_MembersInjector.injectDateFormatter(instance, dateFormatterProvider.get());
    BaseActivity_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivity_MembersInjector.injectCurrencyList(instance, currencyListProvider.get());
    BaseActivity_MembersInjector.injectCurrencyFormatter(
        instance, currencyFormatterProvider.get());
    BaseActivity_MembersInjector.injectNumberFormatter(instance, numberFormatterProvider.get());
    BaseActivity_MembersInjector.injectPrefs(instance, prefsProvider.get());
    BaseActivity_MembersInjector.injectFilteringSettings(instance, filteringSettingsProvider.get());
    // Core is set between filtering settings and API auth; none of the fragment injectors have a
    // matching step.
    BaseActivity_MembersInjector.injectCore(instance, coreProvider.get());
    BaseActivity_MembersInjector.injectMApiAuth(instance, mApiAuthProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    // The presenter is set last, after all ten inherited fields.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct field write that can also replace the presenter on its own; the activity's presenter
   * field must be reachable from this package.
   */
  public static void injectPresenter(
      ExportReportPromoActivity instance, ExportReportPromoPresenter presenter) {
    instance.presenter = presenter;
  }
}
