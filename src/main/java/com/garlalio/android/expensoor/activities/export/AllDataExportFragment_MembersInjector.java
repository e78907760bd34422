/*
 * Fills the dependency fields of an AllDataExportFragment from ten providers handed in at
 * construction. create only forwards the providers to the constructor, and nothing is resolved
 * until injectMembers runs. That method asks each provider for one value and writes it into the
 * fragment. The first nine go through the shared ToolbarActivityFragment_MembersInjector setters
 * for the inherited toolbar-fragment fields, and the presenter goes last through this class's own
 * injectPresenter. The only state is the final provider references, so one injector can fill any
 * number of fragments.
 */
package com.garlalio.android.expensoor.activities.export;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.export.mvp.ExportPresenter;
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

public final class AllDataExportFragment_MembersInjector implements MembersInjector<AllDataExportFragment> {
  /**
   * Providers are kept instead of values, so every injectMembers call gets whatever the provider
   * returns at that moment, which may be a new object or a shared one depending on its binding.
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

  private final Provider<ExportPresenter> presenterProvider;

  /**
   * Only stores the providers and never calls them, so building the injector creates no
   * dependencies.
   */
  public AllDataExportFragment_MembersInjector(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ExportPresenter> presenterProvider) {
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
   * Static factory with the same parameter order as the constructor; it adds no checks or caching.
   */
  public static MembersInjector<AllDataExportFragment> create(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<ExportPresenter> presenterProvider) {
    return new AllDataExportFragment_MembersInjector(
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
   * Calls get() on each provider exactly once, in the order written. If one of them throws, the
   * fragment keeps the fields set before it and the later fields stay unset.
   */
  @Override
  public void injectMembers(AllDataExportFragment instance) {
    // The same ToolbarActivityFragment_MembersInjector helpers are called by the other fragment
    // injectors in this package, so the inherited fields are filled the same way for every export
    // fragment.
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
    // The presenter is set after all inherited fields; no setter here reads another field, so the
    // order only decides what is already filled if a provider fails.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the fragment's presenter field directly, so that field must stay reachable from this
   * package. The method can also be called on its own to replace only the presenter.
   */
  public static void injectPresenter(AllDataExportFragment instance, ExportPresenter presenter) {
    instance.presenter = presenter;
  }
}
