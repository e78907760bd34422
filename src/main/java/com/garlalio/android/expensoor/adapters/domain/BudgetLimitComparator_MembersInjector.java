/*
 * Dagger members injector that sets BudgetLimitComparator's filteringSettings field from a
 * provider. It calls get() on every injectMembers call, so each comparator receives the provider's
 * current value.
 */
package com.garlalio.android.expensoor.adapters.domain;

import com.garlalio.android.expensoor.model.FilteringSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BudgetLimitComparator_MembersInjector implements MembersInjector<BudgetLimitComparator> {
  private final Provider<FilteringSettings> filteringSettingsProvider;

  public BudgetLimitComparator_MembersInjector(Provider<FilteringSettings> filteringSettingsProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider surfaces later,
    // when get() is called.
    assert filteringSettingsProvider != null;
    this.filteringSettingsProvider = filteringSettingsProvider;
  }

  public static MembersInjector<BudgetLimitComparator> create(Provider<FilteringSettings> filteringSettingsProvider) {  
    return new BudgetLimitComparator_MembersInjector(filteringSettingsProvider);
  }

  @Override
  public void injectMembers(BudgetLimitComparator instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.filteringSettings = filteringSettingsProvider.get();
  }

  /**
   * A single-field helper that skips injectMembers' null check, so a null instance throws a plain
   * NullPointerException.
   */
  public static void injectFilteringSettings(BudgetLimitComparator instance, Provider<FilteringSettings> filteringSettingsProvider) {  
    instance.filteringSettings = filteringSettingsProvider.get();
  }
}
