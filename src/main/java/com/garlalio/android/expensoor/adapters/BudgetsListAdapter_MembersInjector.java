/*
 * Dagger members injector that fills BudgetsListAdapter's three injected fields,
 * filteringSettings, currencyFormatter and dateFormatter, from their providers. create and the
 * constructor only keep the providers. injectMembers calls get() on each provider every time it
 * runs, so each adapter gets whatever its provider yields at that moment. The static inject
 * methods set just one field each.
 */
package com.garlalio.android.expensoor.adapters;

import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BudgetsListAdapter_MembersInjector implements MembersInjector<BudgetsListAdapter> {
  private final Provider<FilteringSettings> filteringSettingsProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public BudgetsListAdapter_MembersInjector(
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<DateFormatter> dateFormatterProvider) {  
    // These asserts run only when Java assertions are enabled; without them a null provider is
    // stored here and first fails when injectMembers calls get() on it.
    assert filteringSettingsProvider != null;
    this.filteringSettingsProvider = filteringSettingsProvider;
    assert currencyFormatterProvider != null;
    this.currencyFormatterProvider = currencyFormatterProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  public static MembersInjector<BudgetsListAdapter> create(
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<DateFormatter> dateFormatterProvider) {  
    return new BudgetsListAdapter_MembersInjector(filteringSettingsProvider, currencyFormatterProvider, dateFormatterProvider);
  }

  @Override
  public void injectMembers(BudgetsListAdapter instance) {  
    // Rejects a null adapter with an explicit message before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.filteringSettings = filteringSettingsProvider.get();
    instance.currencyFormatter = currencyFormatterProvider.get();
    instance.dateFormatter = dateFormatterProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field helpers do no null check, so a null instance or
   * provider fails with a plain NullPointerException.
   */
  public static void injectFilteringSettings(BudgetsListAdapter instance, Provider<FilteringSettings> filteringSettingsProvider) {  
    instance.filteringSettings = filteringSettingsProvider.get();
  }

  public static void injectCurrencyFormatter(BudgetsListAdapter instance, Provider<CurrencyFormatter> currencyFormatterProvider) {  
    instance.currencyFormatter = currencyFormatterProvider.get();
  }

  public static void injectDateFormatter(BudgetsListAdapter instance, Provider<DateFormatter> dateFormatterProvider) {  
    instance.dateFormatter = dateFormatterProvider.get();
  }
}
