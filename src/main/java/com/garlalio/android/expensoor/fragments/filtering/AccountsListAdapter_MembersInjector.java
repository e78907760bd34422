/*
 * Dagger members injector for AccountsListAdapter. It holds a CurrencyFormatter provider, and each
 * injection asks that provider for an instance and writes it into the adapter's currencyFormatter
 * field. The static helper does the same write with a provider the caller supplies, so no injector
 * object is needed.
 */
package com.garlalio.android.expensoor.fragments.filtering;

import com.garlalio.android.expensoor.utils.CurrencyFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountsListAdapter_MembersInjector
    implements MembersInjector<AccountsListAdapter> {
  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  public AccountsListAdapter_MembersInjector(
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    // This check runs only when JVM assertions are enabled. Otherwise a null provider is accepted
    // here and only fails at the first get().
    assert currencyFormatterProvider != null;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  public static MembersInjector<AccountsListAdapter> create(
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new AccountsListAdapter_MembersInjector(currencyFormatterProvider);
  }

  @Override
  public void injectMembers(AccountsListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether adapters share one formatter depends on the
    // provider's scoping.
    instance.currencyFormatter = currencyFormatterProvider.get();
  }

  public static void injectCurrencyFormatter(AccountsListAdapter instance,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    // Unlike injectMembers, this does not check instance for null before the write.
    instance.currencyFormatter = currencyFormatterProvider.get();
  }
}
