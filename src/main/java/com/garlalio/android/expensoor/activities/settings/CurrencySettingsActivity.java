/*
 * Shows the name of the main currency from the session and wires the back arrow and three rows to
 * CurrencySettingsClickListener. Code 0 is currency selection, 1 is exchange rate, 2 is the
 * main-currency row and 3 is navigation. Whenever a started screen returns, the name is read
 * again.
 */
package com.garlalio.android.expensoor.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;

import app.main.BaseToolbarActivity;
import app.settings.CurrencySettingsClickListener;

/**
 * The currency settings: the main currency (and how amounts convert to it), the currencies in use
 * and their exchange rates.
 */
public final class CurrencySettingsActivity extends BaseToolbarActivity {
    public static final int STABLE_FLAGS = 0;
    public static final int defaultFlag = 0;

    public TextView mainCurrencyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned view is mainContent itself, because attach is true. The rows are looked up
        // inside it.
        View content = getLayoutInflater().inflate(R.layout.activity_currency_settings, (ViewGroup) findViewById(R.id.mainContent), true);
        toolbar.setTitle(R.string.currency);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new CurrencySettingsClickListener(this, 3));
        mainCurrencyText = content.findViewById(R.id.tvMainCurrency);
        content.findViewById(R.id.tvSelectCurrency).setOnClickListener(new CurrencySettingsClickListener(this, 0));
        content.findViewById(R.id.tvExchangeRate).setOnClickListener(new CurrencySettingsClickListener(this, 1));
        content.findViewById(R.id.lMainCurrency).setOnClickListener(new CurrencySettingsClickListener(this, 2));
        showMainCurrency();
    }

    public void showMainCurrency() {
        // createDataSet is called on each refresh, so the text follows whatever the session holds
        // right now.
        mainCurrencyText.setText(sessionManager.createDataSet().name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs for every returning screen, whatever its request or result code.
        showMainCurrency();
        // The settings screen shows the main currency too.
        setResult(RESULT_OK);
    }
}
