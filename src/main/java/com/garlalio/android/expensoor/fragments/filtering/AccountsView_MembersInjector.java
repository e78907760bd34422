/*
 * Fills the filtering settings, user session and currency formatter fields of an AccountsView from
 * three providers kept since construction. injectMembers asks each provider for a value on every
 * call and passes it to a static setter that writes the field directly. Each static setter can
 * also be called on its own to set just one field.
 */
package com.garlalio.android.expensoor.fragments.filtering;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountsView_MembersInjector implements MembersInjector<AccountsView> {
  private final Provider<FilteringSettings> filteringSettingsProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<CurrencyFormatter> currencyFormatterProvider;

  public AccountsView_MembersInjector(
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<UserSession> userSessionProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    this.filteringSettingsProvider = filteringSettingsProvider;
    this.userSessionProvider = userSessionProvider;
    this.currencyFormatterProvider = currencyFormatterProvider;
  }

  /**
   * Returns the same result as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<AccountsView> create(
      Provider<FilteringSettings> filteringSettingsProvider,
      Provider<UserSession> userSessionProvider,
      Provider<CurrencyFormatter> currencyFormatterProvider) {
    return new AccountsView_MembersInjector(
        filteringSettingsProvider, userSessionProvider, currencyFormatterProvider);
  }

  @Override
  public void injectMembers(AccountsView instance) {
    // Fields are set in the order settings, session, formatter; if a provider's get() throws,
    // fields already set stay set and later ones are left untouched.
    injectFilteringSettings(instance, filteringSettingsProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectCurrencyFormatter(instance, currencyFormatterProvider.get());
  }

  public static void injectFilteringSettings(
      AccountsView instance, FilteringSettings filteringSettings) {
    // Writes the field directly, so AccountsView must keep these fields non-private and visible
    // from this package.
    instance.filteringSettings = filteringSettings;
  }

  public static void injectUserSession(
      AccountsView instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectCurrencyFormatter(
      AccountsView instance, CurrencyFormatter currencyFormatter) {
    instance.currencyFormatter = currencyFormatter;
  }
}
