/*
 * Handles clicks on the main currency settings screen by the index fixed at construction. Index 0
 * opens currency selection, 1 shows the conversion mode dialog, 2 opens the keypad, and any other
 * index finishes the activity. Results from the two started activities come back under request
 * codes 1 and 2.
 */
package app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.KeypadActivity;
import com.garlalio.android.expensoor.activities.SelectCurrencyActivity;
import com.garlalio.android.expensoor.activities.settings.MainCurrencySettingsActivity;

import java.math.BigDecimal;

import factories.KeypadSettingsFactory;

import ui.Amount;
import ui.DateRangeMode;

public final class MainCurrencyClickListener implements View.OnClickListener {
    public final int index;
    public final MainCurrencySettingsActivity activity;

    public MainCurrencyClickListener(MainCurrencySettingsActivity mainCurrencySettingsActivity, int i) {
        this.index = i;
        this.activity = mainCurrencySettingsActivity;
    }

    public final void onClick(View view) {
        int i = this.index;
        MainCurrencySettingsActivity mainCurrencySettingsActivity = this.activity;
        switch (i) {
            case 0:
                Amount amount = mainCurrencySettingsActivity.mainCurrency;
                int i2 = SelectCurrencyActivity.defaultFlag;
                Intent intent = new Intent(mainCurrencySettingsActivity, SelectCurrencyActivity.class);
                // The picker gets the current main currency as its reference, has exchange rate
                // editing disabled, and uses the app theme.
                intent.putExtra("reference_currency", amount);
                intent.putExtra("disable_exchange_rate_edit", true);
                intent.putExtra("theme", R.style.AppTheme);
                mainCurrencySettingsActivity.startActivityForResult(intent, 1);
                return;
            case 1:
                DateRangeMode dateRangeMode = mainCurrencySettingsActivity.updateType;
                // The dialog gets the activity's current update type as update_type, which must be
                // non-null for the dialog to build. It also gets the activity as dialogHost, which
                // must be set before show so that onAttach can call it.
                CurrencyConvertDialog currencyConvertDialog = new CurrencyConvertDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("update_type", dateRangeMode);
                currencyConvertDialog.setArguments(bundle);
                currencyConvertDialog.dialogHost = mainCurrencySettingsActivity;
                currencyConvertDialog.show(mainCurrencySettingsActivity.getSupportFragmentManager(), "convert_type");
                return;
            case 2:

                // The keypad starts from this activity's own mainCurrency, with BigDecimal.ONE and
                // the session's currency as further inputs.
                mainCurrencySettingsActivity.startActivityForResult(
                        KeypadActivity.createIntent(mainCurrencySettingsActivity, KeypadSettingsFactory.create(mainCurrencySettingsActivity.mainCurrency, BigDecimal.ONE, mainCurrencySettingsActivity.sessionManager.createDataSet())),
                        2);
                return;
            default:
                int i3 = MainCurrencySettingsActivity.defaultFlag;
                mainCurrencySettingsActivity.finish();
                return;
        }
    }
}
