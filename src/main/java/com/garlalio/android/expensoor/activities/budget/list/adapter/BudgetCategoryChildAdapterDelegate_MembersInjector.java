/*
 * Dagger members injector that fills the three @Inject fields of
 * BudgetCategoryChildAdapterDelegate. injectMembers calls get on each Provider once per call, in
 * the order filtering settings, currency formatter, date formatter. It writes each value straight
 * into the delegate's package-visible field through a static helper. Because the helpers write
 * those fields directly, this class must stay in the delegate's package.
 */
package com.garlalio.android.expensoor.activities.budget.list.adapter;

import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BudgetCategoryChildAdapterDelegate_MembersInjector
    implements MembersInjector<BudgetCategoryChildAdapterDelegate> {
  private final Provider<FilteringSettings> filteringSettingsProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public BudgetCategoryChildAdapterDelegate_MembersInjector(
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.filteringSettingsProvider = filteringSettingsProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  /**
   * Static factory that wraps the three providers in a new injector.
   */
  public static MembersInjector<BudgetCategoryChildAdapterDelegate> create(
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new BudgetCategoryChildAdapterDelegate_MembersInjector(filteringSettingsProvider, currencyFormatterProvider, dateFormatterProvider);
  }

  /**
   * Each call asks every provider again, so whether instances are shared depends on the providers'
   * scoping.
   */
  @Override
  public void injectMembers(BudgetCategoryChildAdapterDelegate instance) {
    injectFilteringSettings(instance, filteringSettingsProvider.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
    injectDateFormatter(instance, dateFormatterProvider.get());
  }

  /**
   * The static helpers can set a single field on their own, for example when a binding supplies
   * the value directly.
   */
  public static void injectFilteringSettings(BudgetCategoryChildAdapterDelegate instance,
      FilteringSettings filteringSettings) {
    instance.filteringSettings = filteringSettings;
  }

  public static void injectCurrencyFormatter(BudgetCategoryChildAdapterDelegate instance,
      CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }

  public static void injectDateFormatter(BudgetCategoryChildAdapterDelegate instance,
      DateFormatter dateFormatter) {
    instance.dateFormatter = dateFormatter;
  }
}
