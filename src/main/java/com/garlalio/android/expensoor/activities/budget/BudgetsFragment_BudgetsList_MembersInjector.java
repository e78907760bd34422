/*
 * Dagger members injector that fills BudgetsList's two @Inject fields from providers. BudgetsList
 * triggers it through the application component's inject call. injectMembers rejects null and then
 * calls get on each provider once per injection. The static helpers set one field each.
 */
package com.garlalio.android.expensoor.activities.budget;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BudgetsFragment_BudgetsList_MembersInjector implements MembersInjector<BudgetsFragment.BudgetsList> {
  private final Provider<CurrencyFormatter> currencyFormatterProvider;
  private final Provider<UserSession> userSessionProvider;

  public BudgetsFragment_BudgetsList_MembersInjector(Provider<CurrencyFormatter> currencyFormatterProvider, Provider<UserSession> userSessionProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null provider surfaces
    // as a NullPointerException when get is called.
    assert currencyFormatterProvider != null;
    this.currencyFormatterProvider = currencyFormatterProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<BudgetsFragment.BudgetsList> create(Provider<CurrencyFormatter> currencyFormatterProvider, Provider<UserSession> userSessionProvider) {
    return new BudgetsFragment_BudgetsList_MembersInjector(currencyFormatterProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(BudgetsFragment.BudgetsList instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each provider per instance; whether instances share objects depends on the
    // provider's scope.
    instance.currencyFormatter = currencyFormatterProvider.get();
    instance.userSession = userSessionProvider.get();
  }

  public static void injectCurrencyFormatter(BudgetsFragment.BudgetsList instance, Provider<CurrencyFormatter> currencyFormatterProvider) {
    instance.currencyFormatter = currencyFormatterProvider.get();
  }

  public static void injectUserSession(BudgetsFragment.BudgetsList instance, Provider<UserSession> userSessionProvider) {
    instance.userSession = userSessionProvider.get();
  }
}
