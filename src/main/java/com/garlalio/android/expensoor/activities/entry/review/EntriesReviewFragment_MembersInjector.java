/*
 * Fills the dependency fields of an EntriesReviewFragment from a fixed set of eleven Dagger
 * providers. The providers are stored once at construction, and each injectMembers call asks every
 * provider for a value at that moment. Nine of the values go into fields the fragment inherits,
 * through the static setters of ToolbarActivityFragment_MembersInjector. The last two, the screen
 * presenter and the adapter presenter, are written straight into the fragment's own fields by the
 * two static helpers at the end.
 */
package com.garlalio.android.expensoor.activities.entry.review;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.activities.entry.review.adapter.mvp.EntryReviewAdapterPresenter;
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

public final class EntriesReviewFragment_MembersInjector
    implements MembersInjector<EntriesReviewFragment> {
  /**
   * Each provider is kept rather than its value, so the value is fetched only when injectMembers
   * runs, once per call.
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

  private final Provider<EntriesReviewPresenter> presenterProvider;

  private final Provider<EntryReviewAdapterPresenter> adapterPresenterProvider;

  /**
   * The parameter order here must match the order create passes and the order the fields are later
   * read in; the types alone keep most mix-ups from compiling, since no two parameters share a
   * type.
   */
  public EntriesReviewFragment_MembersInjector(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<EntriesReviewPresenter> presenterProvider,
      Provider<EntryReviewAdapterPresenter> adapterPresenterProvider) {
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
    this.adapterPresenterProvider = adapterPresenterProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor in the same order, letting
   * callers get the injector as the MembersInjector interface.
   */
  public static MembersInjector<EntriesReviewFragment> create(
      Provider<ApiAuth> mApiAuthProvider,
      Provider<PrefUtil> prefsProvider,
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CurrencyList> currencyListProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<NumberFormatter> numberFormatterProvider,
      Provider<UserSession> userSessionProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<EntriesReviewPresenter> presenterProvider,
      Provider<EntryReviewAdapterPresenter> adapterPresenterProvider) {
    return new EntriesReviewFragment_MembersInjector(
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
        adapterPresenterProvider);
  }

  /**
   * Inherited fields are filled first and the fragment's own two last; a provider that throws from
   * get() stops the run, leaving the later fields unset.
   */
  @Override
  public void injectMembers(EntriesReviewFragment instance) {
    ToolbarActivityFragment_MembersInjector.injectMApiAuth(instance, mApiAuthProvider.get());
    ToolbarActivityFragment_MembersInjector.injectPrefs(instance, prefsProvider.get());
    ToolbarActivityFragment_MembersInjector.injectFilteringSettings(instance, filteringSettingsProvider.get());
    ToolbarActivityFragment_MembersInjector.injectDateFormatter(instance, dateFormatterProvider.get());
    ToolbarActivityFragment_MembersInjector.injectCurrencyList(instance, currencyListProvider.get());
    ToolbarActivityFragment_MembersInjector.injectCurrencyFormatter(instance, currencyFormatterProvider.get());
    ToolbarActivityFragment_MembersInjector.injectNumberFormatter(instance, numberFormatterProvider.get());
    ToolbarActivityFragment_MembersInjector.injectUserSession(instance, userSessionProvider.get());
    ToolbarActivityFragment_MembersInjector.injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectAdapterPresenter(instance, adapterPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so EntriesReviewFragment.presenter must be visible to this package
   * and cannot be private; being static, it can also set a presenter on a fragment without a full
   * injection.
   */
  public static void injectPresenter(EntriesReviewFragment instance,
      EntriesReviewPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Same direct assignment as injectPresenter, for the adapter presenter field.
   */
  public static void injectAdapterPresenter(EntriesReviewFragment instance,
      EntryReviewAdapterPresenter adapterPresenter) {
    instance.adapterPresenter = adapterPresenter;
  }
}
