/*
 * Abstract base for the older screens, holding shared helpers (formatters, session, currency list,
 * preferences, filters, core, API auth, analytics) that are injected. It also exposes a status bar
 * colour setter. The fields are null until the injection runs, so subclasses must not use them
 * before then.
 */
package com.garlalio.android.expensoor.activities;

import com.garlalio.android.expensoor.UserSession;
import com.garlalio.android.expensoor.currency.CurrencyList;
import com.garlalio.android.expensoor.model.FilteringSettings;
import com.garlalio.android.expensoor.utils.AnalyticsHelper;
import com.garlalio.android.expensoor.utils.CurrencyFormatter;
import com.garlalio.android.expensoor.utils.DateFormatter;
import com.garlalio.android.expensoor.utils.NumberFormatter;
import com.garlalio.android.expensoor.utils.PrefUtil;
import com.garlalio.android.expensoor.utils.core.TelbeliaCore;
import com.telbelia.sdk.java.ApiAuth;

import app.callbacks.ActivityBase;

/**
 * Base of the older screens (an AppCompatActivity, as the current base app.main.BaseActivity). The
 * fields are set by App.getApplicationComponent().inject(this), which the screens call.
 */
public abstract class BaseActivity extends ActivityBase {
    protected DateFormatter dateFormatter;
    protected UserSession userSession;
    protected CurrencyList currencyList;
    protected CurrencyFormatter currencyFormatter;
    protected NumberFormatter numberFormatter;
    protected PrefUtil prefs;
    protected FilteringSettings filteringSettings;
    protected TelbeliaCore core;
    protected ApiAuth mApiAuth;
    protected AnalyticsHelper analyticsHelper;

    /**
     * Sets the colour on the screen's window directly.
     */
    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
