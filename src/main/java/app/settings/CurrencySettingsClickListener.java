/*
 * Handles clicks on the currency settings screen by the index fixed at construction. Index 0 opens
 * currency selection for the session's main currency, 1 opens the keypad, 2 opens the main
 * currency settings screen, and any other index closes the screen. The request codes 1, 2 and 3
 * let the activity tell the returning results apart.
 */
package app.settings;

import android.content.Intent;
import android.view.View;

import app.cache.WidgetRegistry;
import app.core2.Holder;
import factories.KeypadSettingsFactory;
import app.listeners.SessionManager;

import ui.Amount;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;
import com.garlalio.android.expensoor.activities.settings.CurrencySettingsActivity;
import com.garlalio.android.expensoor.activities.settings.MainCurrencySettingsActivity;

import java.math.BigDecimal;

public final class CurrencySettingsClickListener implements View.OnClickListener {
    public final int index;
    public final CurrencySettingsActivity activity;

    public CurrencySettingsClickListener(CurrencySettingsActivity currencySettingsActivity, int i) {
        this.index = i;
        this.activity = currencySettingsActivity;
    }

    public final void onClick(View view) {
        int i = this.index;
        CurrencySettingsActivity currencySettingsActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = CurrencySettingsActivity.defaultFlag;
                currencySettingsActivity.startActivityForResult(
                        SelectCurrencyActivity.createIntent(currencySettingsActivity, currencySettingsActivity.sessionManager.createDataSet(), R.style.AppTheme), 1);
                return;
            case 1:
                int i3 = CurrencySettingsActivity.defaultFlag;
                SessionManager sm = currencySettingsActivity.sessionManager;
                WidgetRegistry am = currencySettingsActivity.widgetRegistry;
                Amount sessionMainCurrency = sm.createDataSet();
                // Holder is given the session manager, the widget registry and the current main
                // currency, and its resolved value goes to the factory with BigDecimal.ONE and a
                // second createDataSet result.
                currencySettingsActivity.startActivityForResult(
                        KeypadActivity.createIntent(currencySettingsActivity, KeypadSettingsFactory.create(new Holder(sm, am, sessionMainCurrency, 16).resolve(), BigDecimal.ONE, currencySettingsActivity.sessionManager.createDataSet())), 2);
                return;
            case 2:
                int i4 = MainCurrencySettingsActivity.defaultFlag;

                currencySettingsActivity.startActivityForResult(
                        new Intent(currencySettingsActivity, MainCurrencySettingsActivity.class),
                        3);
                return;
            default:
                currencySettingsActivity.finish();
                return;
        }
    }
}
