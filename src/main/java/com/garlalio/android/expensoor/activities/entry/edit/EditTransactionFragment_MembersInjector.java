/*
 * Injects an EditTransactionFragment by copying values from nine providers into its fields.
 * Construction, directly or via create, only stores the providers. The work happens in
 * injectMembers, which calls get on each provider once and assigns the result to the field of the
 * same role on the given instance. Since the assignments are plain field writes, those fields must
 * stay accessible from this package, and the fragment can rely on them only after injectMembers
 * has returned.
 */
package com.garlalio.android.expensoor.activities.entry.edit;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.telbelia.sdk.java.ApiAuth;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditTransactionFragment_MembersInjector
        implements MembersInjector<EditTransactionFragment> {
    /**
     * A Provider is stored instead of a ready value so that each injection asks for the value at
     * that moment; the same fragment injected twice queries every provider twice.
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

    /**
     * Takes the providers in the order the fields are later assigned; all nine are required.
     */
    public EditTransactionFragment_MembersInjector(
            Provider<ApiAuth> mApiAuthProvider,
            Provider<PrefUtil> prefsProvider,
            Provider<FilteringSettings> filteringSettingsProvider,
            Provider<DateFormatter> dateFormatterProvider,
            Provider<CurrencyList> currencyListProvider,
            Provider<CurrencyFormatter> currencyFormatterProvider,
            Provider<NumberFormatter> numberFormatterProvider,
            Provider<UserSession> userSessionProvider,
            Provider<AnalyticsHelper> analyticsHelperProvider) {
        // assert statements are skipped unless assertions are enabled, so with them off nothing
        // stops a null provider here. It then throws a NullPointerException on the first
        // injectMembers call, at that provider's get.
        assert mApiAuthProvider != null;
        this.mApiAuthProvider = mApiAuthProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert filteringSettingsProvider != null;
        this.filteringSettingsProvider = filteringSettingsProvider;
        assert dateFormatterProvider != null;
        this.dateFormatterProvider = dateFormatterProvider;
        assert currencyListProvider != null;
        this.currencyListProvider = currencyListProvider;
        assert currencyFormatterProvider != null;
        this.currencyFormatterProvider = currencyFormatterProvider;
        assert numberFormatterProvider != null;
        this.numberFormatterProvider = numberFormatterProvider;
        assert userSessionProvider != null;
        this.userSessionProvider = userSessionProvider;
        assert analyticsHelperProvider != null;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    public static MembersInjector<EditTransactionFragment> create(
            Provider<ApiAuth> mApiAuthProvider,
            Provider<PrefUtil> prefsProvider,
            Provider<FilteringSettings> filteringSettingsProvider,
            Provider<DateFormatter> dateFormatterProvider,
            Provider<CurrencyList> currencyListProvider,
            Provider<CurrencyFormatter> currencyFormatterProvider,
            Provider<NumberFormatter> numberFormatterProvider,
            Provider<UserSession> userSessionProvider,
            Provider<AnalyticsHelper> analyticsHelperProvider) {
        // Thin factory around the constructor that exposes the result as a MembersInjector for
        // EditTransactionFragment.
        return new EditTransactionFragment_MembersInjector(
                mApiAuthProvider,
                prefsProvider,
                filteringSettingsProvider,
                dateFormatterProvider,
                currencyListProvider,
                currencyFormatterProvider,
                numberFormatterProvider,
                userSessionProvider,
                analyticsHelperProvider);
    }

    @Override
    public void injectMembers(EditTransactionFragment instance) {
        // Guards the single precondition of injection: a non-null target. It throws with a clear
        // message before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is called exactly once per injection, in field declaration order. If one
        // throws, the fields after it keep their previous values, which for a new fragment are the
        // Java defaults such as null.
        instance.mApiAuth = mApiAuthProvider.get();
        instance.prefs = prefsProvider.get();
        instance.filteringSettings = filteringSettingsProvider.get();
        instance.dateFormatter = dateFormatterProvider.get();
        instance.currencyList = currencyListProvider.get();
        instance.currencyFormatter = currencyFormatterProvider.get();
        instance.numberFormatter = numberFormatterProvider.get();
        instance.userSession = userSessionProvider.get();
        instance.analyticsHelper = analyticsHelperProvider.get();
    }
}
