/*
 * Fills an EmailReportFragment's dependencies from eleven providers. create hands the providers to
 * the constructor, which only stores them. injectMembers then takes one value from each provider
 * and writes it into the fragment. The nine values the fragment inherits go through
 * ToolbarActivityFragment_MembersInjector, and then this class's static setters add the two fields
 * the fragment declares itself, an EmailReportPresenter and a PlanningFilterHelper. Nothing is
 * cached between calls, so each injected fragment gets whatever the providers return at that time.
 */
package com.garlalio.android.expensoor.activities.export;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.export.mvp.EmailReportPresenter;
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
 * Compared with the all-data export injector, this one adds a PlanningFilterHelper provider and
 * uses EmailReportPresenter instead of ExportPresenter.
 */
public final class EmailReportFragment_MembersInjector
    implements MembersInjector<EmailReportFragment> {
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
   * Typed to EmailReportPresenter, so this fragment never receives the ExportPresenter used by the
   * two export fragments.
   */
  private final Provider<EmailReportPresenter> presenterProvider;

  /**
   * Extra dependency that AllDataExportFragment does not receive; it is set by injectFilterHelper
   * after the presenter.
   */
  private final Provider<PlanningFilterHelper> filterHelperProvider;

  /**
   * Stores the eleven providers untouched; none of them is queried here, so a provider that cannot
   * yet supply a value does not fail at this point.
   */
  public EmailReportFragment_MembersInjector(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<EmailReportPresenter> presenterProvider,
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
   * Thin static wrapper around the constructor that keeps the same argument order.
   */
  public static MembersInjector<EmailReportFragment> create(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<EmailReportPresenter> presenterProvider,
      Provider<PlanningFilterHelper> filterHelperProvider) {
    return new EmailReportFragment_MembersInjector(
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
   * Every provider is queried once per call. A failing provider stops the sequence, so the fields
   * after it, including the presenter and filter helper, stay unset.
   */
  @Override
  public void injectMembers(EmailReportFragment instance) {
    // Inherited fields use the same ToolbarActivityFragment_MembersInjector helpers as the other
    // fragment injectors in this package.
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
    // The fragment's own fields come after the inherited ones, with the presenter first and the
    // filter helper second.
    injectPresenter(instance, presenterProvider.get());
    injectFilterHelper(instance, filterHelperProvider.get());
  }

  /**
   * Plain field assignment; it can be used alone to swap only the presenter, and the presenter
   * field must not be private to this package.
   */
  public static void injectPresenter(EmailReportFragment instance, EmailReportPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Writes filterHelper directly without touching any other field. Like injectPresenter, it can be
   * called on its own.
   */
  public static void injectFilterHelper(
      EmailReportFragment instance, PlanningFilterHelper filterHelper) {
    instance.filterHelper = filterHelper;
  }
}
