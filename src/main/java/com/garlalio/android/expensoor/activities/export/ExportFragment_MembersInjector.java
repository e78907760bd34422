/*
 * Fills an ExportFragment's dependencies from eleven providers supplied at construction or through
 * create. injectMembers asks each provider for one value, in a fixed order, and assigns it. The
 * nine inherited toolbar-fragment fields are set through ToolbarActivityFragment_MembersInjector,
 * and then this class sets the fragment's own ExportPresenter and PlanningFilterHelper. It
 * receives the same presenter type as AllDataExportFragment and the same extra filter helper as
 * EmailReportFragment. The injector keeps only provider references, so each fragment gets fresh
 * lookups.
 */
package com.garlalio.android.expensoor.activities.export;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.export.mvp.ExportPresenter;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.fragments.ToolbarActivityFragment_MembersInjector;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.planning.domain.PlanningFilterHelper;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.telbelia.sdk.java.ApiAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Structurally matches the email report injector; the only difference is the presenter type,
 * ExportPresenter here.
 */
public final class ExportFragment_MembersInjector implements MembersInjector<ExportFragment> {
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
   * Same ExportPresenter type as the all-data export injector; whether both fragments share one
   * instance depends on how this provider is bound.
   */
  private final Provider<ExportPresenter> presenterProvider;

  /**
   * The filter helper is the one dependency this fragment has beyond the all-data export
   * fragment's set.
   */
  private final Provider<PlanningFilterHelper> filterHelperProvider;

  /**
   * Only assigns the fields; dependencies are resolved later, once per injectMembers call.
   */
  public ExportFragment_MembersInjector(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ExportPresenter> presenterProvider,
      Provider<PlanningFilterHelper> filterHelperProvider) {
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
    this.filterHelperProvider = filterHelperProvider;
  }

  /**
   * Static factory that forwards its arguments unchanged, in the same order, to the constructor.
   */
  public static MembersInjector<ExportFragment> create(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ExportPresenter> presenterProvider,
      Provider<PlanningFilterHelper> filterHelperProvider) {
    return new ExportFragment_MembersInjector(
        mApiAuthProvider,
        prefsProvider,
        filteringSettingsProvider,
        dateFormatterProvider,
        currencyListProvider,
        currencyFormatterProvider,
        numberFormatterProvider,
        userSessionProvider,
        analyticsHelperProvider,
        presenterProvider,
        filterHelperProvider);
  }

  /**
   * Each get() runs once, in the order written. An exception part-way through leaves the earlier
   * fields set and the rest unset, including the presenter and filter helper.
   */
  @Override
  public void injectMembers(ExportFragment instance) {
    // The nine inherited fields are set through the same shared helpers as in the other fragment
    // injectors of this package.
    ToolbarActivityFragment_MembersInjector.injectMApiAuth(instance, mApiAuthProvider.get());
    ToolbarActivityFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ToolbarActivityFragment_MembersInjector.injectFilteringSettings(
        instance, filteringSettingsProvider.get());
    ToolbarActivityFragment_MembersInjector.injectDateFormatter(
        instance, dateFormatterProvider.get());
    ToolbarActivityFragment_MembersInjector.injectCurrencyList(
        instance, currencyListProvider.get());
    ToolbarActivityFragment_MembersInjector.injectCurrencyFormatter(
        instance, currencyFormatterProvider.get());
    ToolbarActivityFragment_MembersInjector.injectNumberFormatter(
        instance, numberFormatterProvider.get());
    ToolbarActivityFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    ToolbarActivityFragment_MembersInjector.injectAnalyticsHelper(
        instance, analyticsHelperProvider.get());
    // The fragment's own two fields are set last: presenter first, then filter helper.
    injectPresenter(instance, presenterProvider.get());
    injectFilterHelper(instance, filterHelperProvider.get());
  }

  /**
   * Assigns the field directly, which requires presenter to be visible here. It can be used alone
   * to set only the presenter.
   */
  public static void injectPresenter(ExportFragment instance, ExportPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Sets filterHelper alone, with no other side effects.
   */
  public static void injectFilterHelper(
      ExportFragment instance, PlanningFilterHelper filterHelper) {
    instance.filterHelper = filterHelper;
  }
}
