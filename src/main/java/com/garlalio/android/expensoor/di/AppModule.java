/*
 * Holds twelve singletons, each built lazily as a public provider. The constructor only wraps
 * factories, so nothing is created until a provider's get() is first called, and every later get()
 * returns that same object. Seven of them read the component's context provider at that moment,
 * one its converter and one its clientConfig, each cast to the type its constructor takes; the
 * other three need no argument.
 */
package com.garlalio.android.expensoor.di;

import android.content.Context;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.FacebookEventHelper;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.garlalio.android.expensoor.utils.core.TelbeliaCore;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.util.JsonParser;

import javax.inject.Provider;

import app.auth.OAuthManager;
import app.di.AppComponent;
import app.pdf.MoneyFormatter;
import dagger.internal.DoubleCheck;

/**
 * The older bindings, one instance each for the app's life, built on first use over the app's
 * component (its context, OAuthManager and MoneyFormatter).
 */
public class AppModule {

    /**
     * Callers read these directly; each field is final and is assigned exactly once, in the
     * constructor.
     */
    public final Provider<PrefUtil> prefUtil;
    public final Provider<TelbeliaCore> telbeliaCore;
    public final Provider<CurrencyList> currencyList;
    public final Provider<AnalyticsHelper> analyticsHelper;
    public final Provider<NumberFormatter> numberFormatter;
    public final Provider<DateFormatter> dateFormatter;
    public final Provider<CurrencyFormatter> currencyFormatter;
    public final Provider<ApiAuth> apiAuth;
    public final Provider<JsonParser> jsonParser;
    public final Provider<FilteringSettings> filteringSettings;
    public final Provider<UserSession> userSession;
    public final Provider<FacebookEventHelper> facebookEventHelper;

    /**
     * The component's context, converter and clientConfig providers must be usable by the time a
     * singleton is first requested, because the lambdas look them up then and not during this
     * constructor.
     */
    public AppModule(AppComponent component) {
        prefUtil = single(() -> new PrefUtil((Context) component.context.get()));
        telbeliaCore = single(TelbeliaCore::new);
        currencyList = single(() -> new CurrencyList((Context) component.context.get()));
        analyticsHelper = single(() -> new AnalyticsHelper((Context) component.context.get()));
        numberFormatter = single(NumberFormatter::new);
        dateFormatter = single(DateFormatter::new);
        currencyFormatter = single(() -> new CurrencyFormatter((MoneyFormatter) component.converter.get()));
        apiAuth = single(() -> new ApiAuth((OAuthManager) component.clientConfig.get()));
        jsonParser = single(JsonParser::new);
        filteringSettings = single(() -> new FilteringSettings((Context) component.context.get()));
        userSession = single(() -> new UserSession((Context) component.context.get()));
        facebookEventHelper = single(() -> new FacebookEventHelper((Context) component.context.get()));
    }

    /**
     * DoubleCheck caches the first result of the wrapped factory and reuses it, with locking so
     * that concurrent first calls still build only one instance.
     */
    private static <T> Provider<T> single(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }
}
