/*
 * Edits the active account's active currency with its rate, and its main currency, through two
 * picker fragments. Save validates both pickers and, if the main currency changes, asks for
 * confirmation first. A background thread then updates the account inside a database transaction.
 * When the main currency changed, it also switches expenses, incomes and repeats from the old code
 * to the new one and resets exchange rates. Afterwards it sends the settings to the sync API,
 * applies any exchange rates the response returns, and closes the screen.
 */
package com.garlalio.android.expensoor.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.api.request.ApiRequestException;
import com.garlalio.android.expensoor.api.request.SettingsRequest;
import com.garlalio.android.expensoor.api.response.ExchangeRatesResponse;
import com.garlalio.android.expensoor.api.response.SettingsResponse;
import com.garlalio.android.expensoor.component.FragmentActivity;
import com.garlalio.android.expensoor.db.DbAdapter;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.Expense;
import com.garlalio.android.expensoor.model.Income;
import com.garlalio.android.expensoor.model.Repeat;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.RecentCurrency;
import com.garlalio.android.expensoor.view.control.CustomDialog;
import com.garlalio.android.expensoor.view.control.CustomSpinnerCurrencyPicker;
import com.garlalio.android.expensoor.view.control.OptionsButton;

import java.math.BigDecimal;

import org.json.JSONArray;

public class CurrencySettings extends FragmentActivity {

    private CustomSpinnerCurrencyPicker currencyPickerActiveCurrency;
    private CustomSpinnerCurrencyPicker currencyPickerMainCurrency;
    private OptionsButton buttonSave;

    private View.OnClickListener buttonSaveOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // On a validation failure the click is dropped and nothing is saved.
                currencyPickerActiveCurrency.validate();
                currencyPickerMainCurrency.validate();
            } catch (ValidationException e) {
                return;
            }

            // Save settings.
            final Runnable action = new Runnable() {
                @Override
                public void run() {
                    // Created on the calling thread before the worker starts, and not cancelable,
                    // so the user cannot interact while the save runs.
                    final ProgressDialog progressDialog = ProgressDialog.show(CurrencySettings.this, "", getString(R.string.progress_dialog_processing), true);
                    progressDialog.setCancelable(false);

                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The transaction is marked successful only at the end of the try
                                // block, after every database change.
                                DbAdapter.beginTransaction(CurrencySettings.this);

                                Account account = Account.getActive(CurrencySettings.this);
                                account.setActiveCurrency(currencyPickerActiveCurrency.getCurrencyCode(), currencyPickerActiveCurrency.getExchangeRate(), true);

                                // Switch currencies on all items if needed. Reset all exchange rates to the new main currency.
                                String oldCurrencyCode = account.currency_default;

                                // The old code is read before this call, because setCurrency
                                // changes currency_default and the switch needs both the old and
                                // the new code.
                                if (account.setCurrency(currencyPickerMainCurrency.getCurrencyCode(), true)) { // Currency was changed.
                                    Log.i("CurrencySettings::buttonSaveOnClickListener - changing currency for all expenses and repeats");
                                    Expense.getInstance(CurrencySettings.this).switchCurrency(oldCurrencyCode, account.currency_default);
                                    Income.getInstance(CurrencySettings.this).switchCurrency(oldCurrencyCode, account.currency_default);
                                    Repeat.getInstance(CurrencySettings.this).switchCurrency(oldCurrencyCode, account.currency_default);
                                    Currency currency = new Currency(CurrencySettings.this);
                                    currency.resetExchangeRates();
                                }

                                RecentCurrency recentCurrency = new RecentCurrency(CurrencySettings.this);
                                // Records the active currency and rate as read from the account
                                // after the updates above.
                                recentCurrency.add(account.currency_active, account.currency_rate);

                                account.update();
                                // Clears the cached account so that the next getActive call
                                // reloads it.
                                Account.resetInstance();
                                DbAdapter.setTransactionSuccessfull(CurrencySettings.this);
                            } catch (Exception e) {
                                // On failure the dialog is dismissed and the activity stays open,
                                // so the user can retry.
                                Log.e("Error saving currency settings: " + e.getMessage());
                                DbAdapter.endTransaction(CurrencySettings.this);
                                Account.resetInstance();
                                progressDialog.dismiss();
                                return;
                            }

                            // Send settings to sync service.
                            SettingsRequest request = new SettingsRequest(CurrencySettings.this);
                            // Reloads the account, since the cached instance was reset above.
                            Account account = Account.getActive(CurrencySettings.this);
                            request.setCurrency(account.currency_default, account.getMainCurrencyDateModified());
                            request.setActiveCurrency(account.currency_active, account.currency_rate, account.getActiveCurrencyDateModified());

                            SettingsResponse response = null;
                            try {
                                // An API failure is only printed. The local save is kept and the
                                // activity still finishes.
                                response = (SettingsResponse)request.set();

                                JSONArray exchangeRates = response.getExchangeRates();

                                // The response may carry no rates; in that case nothing is
                                // processed.
                                if (exchangeRates != null) {
                                    // Rebuilds a JSON object from the array's string form, because
                                    // ExchangeRatesResponse is built from that.
                                    ExchangeRatesResponse exchangeRatesResponse = new ExchangeRatesResponse(ExchangeRatesResponse.toJSONObject(exchangeRates.toString()));
                                    exchangeRatesResponse.processExchangeRates(CurrencySettings.this);
                                }
                            } catch (ApiRequestException e) {
                                e.printStackTrace();
                            }

                            progressDialog.dismiss();
                            finish();
                        }
                    };
                    thread.start();
                }
            };

            // Check if the main account currency was changed and display confirmation dialog to user if it was changed.
            if (!Currency.equals(Account.getActive(CurrencySettings.this).currency_default, currencyPickerMainCurrency.getCurrencyCode())) {
                // Looked up only to put the currency name into the warning message.
                final Currency currency = new Currency(CurrencySettings.this).find(currencyPickerMainCurrency.getCurrencyCode());
                final CustomDialog dialog = new CustomDialog(CurrencySettings.this);
                dialog.setTitle(getString(R.string.dialog_title_warning));
                dialog.setMessage(String.format(getString(R.string.dialog_confirm_main_currency_change_message), currency.getName()));
                dialog.setPositiveButton(getString(R.string.button_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button runs the save; cancel just closes the dialog.
                        dialog.cancel();
                        action.run();
                    }
                });
                dialog.setNegativeButton(getString(R.string.button_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            } else {
                action.run();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeComponents();

        // Fills the pickers from the current account; the main picker takes no rate, since its
        // rates are hidden.
        Account account = Account.getActive(this);
        currencyPickerActiveCurrency.setCurrencyCode(account.currency_active);
        currencyPickerActiveCurrency.setExchangeRate(account.currency_rate);
        currencyPickerMainCurrency.setCurrencyCode(account.currency_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalyticsHelper.onActivityStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsHelper.onActivityStart(this);
        // Records a screen view under this path each time the screen starts.
        GoogleAnalyticsHelper.trackView(this, "/settings/currency");
    }


    private void initializeComponents() {
        setContentView(R.layout.view_settings_currency);
        
        currencyPickerActiveCurrency = (CustomSpinnerCurrencyPicker)getSupportFragmentManager().findFragmentById(R.id.currency_picker_active_currency);
        currencyPickerMainCurrency = (CustomSpinnerCurrencyPicker)getSupportFragmentManager().findFragmentById(R.id.spinner_set_main_currency);
        // The main picker shows no exchange rates.
        currencyPickerMainCurrency.setShowExchangeRates(false);
        currencyPickerMainCurrency.setOnCurrencySelectedListener(new CustomSpinnerCurrencyPicker.OnCurrencySelectedListener() {
            @Override
            public void onCurrencySelected(String currencyCode, BigDecimal exchangeRate) {
                // Choosing a main currency also makes it the active currency and informs the
                // active picker which currency is now the main one.
                currencyPickerActiveCurrency.setMainCurrencyCode(currencyCode);
                currencyPickerActiveCurrency.setCurrencyCode(currencyCode);
            }
        });

        LinearLayout optionsBar = ((LinearLayout)findViewById(R.id.options_bar));
        // The save button is taken as the first child of the options bar, so the layout must keep
        // it at index 0.
        buttonSave = (OptionsButton)optionsBar.getChildAt(0);

        // Add listeners.
        buttonSave.setOnClickListener(buttonSaveOnClickListener);
    }
}
