/*
 * Lets the user choose a currency and, when it differs from the active account's default currency,
 * type or reload an exchange rate for it. Tapping the spinner button opens the currency search
 * screen for a result, and the code and rate it returns go through setCurrencyCode and
 * setExchangeRate. A code that is not found in the Currency table counts as custom and is edited
 * in a separate field. The rate is held multiplied by Currency.MULTIPLIER, and both text watchers
 * write into the same currencyCode and exchangeRate fields as the setters. The refresh button runs
 * RefreshExchangeRatesTask, which downloads and stores rates and then has the fragment reread the
 * selected currency's rate; the fragment is retained so that task outlives activity recreation.
 */
package com.garlalio.android.expensoor.view.control;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.api.ApiRequest;
import com.garlalio.android.expensoor.api.request.ExchangeRatesRequest;
import com.garlalio.android.expensoor.api.response.ExchangeRatesResponse;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.exception.ValidationException;
import com.garlalio.android.expensoor.util.AsyncTask;
import com.garlalio.android.expensoor.util.CustomMessageDialog;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.view.CurrencySearch;

import java.math.BigDecimal;

public class CustomSpinnerCurrencyPicker extends Fragment {

    /**
     * Passed to startActivityForResult, but onActivityResult switches on the result code only, so
     * this value is never read back.
     */
    private static final int INTENT_REQUEST_CODE_CURRENCY_SEARCH = 1;

    private CustomSpinnerButton button;
    private android.widget.EditText editTextCustomCurrencyCode;
    private String currencyCode = "";
    /**
     * Scaled rate: the value shown to the user times Currency.MULTIPLIER, so this default stands
     * for a rate of one. A typed 1.25, for example, is stored as 1.25 × MULTIPLIER and is divided
     * back before it is displayed.
     */
    private BigDecimal exchangeRate = Currency.MULTIPLIER;
    /**
     * Set from the active account in initializeComponents; a selected code equal to it hides the
     * rate row and forces the rate to one.
     */
    private String mainCurrencyCode;
    private LinearLayout layoutExchangeRate;
    private ImageButton buttonRefreshExchangeRate;
    private EditText editTextExchangeRate;
    private TextView textViewMainCurrency;
    private TextView textViewExchangeRate;
    private TextView textViewSelectedCurrency;
    /**
     * When false, the rate row stays hidden, validate skips both rate checks, and the search
     * screen is opened with the flag turned off.
     */
    private boolean showExchangeRates = true;


    /**
     * Kept on the fragment so that onAttach and onDetach can hand a running task the new activity
     * or take the old one away.
     */
    private RefreshExchangeRatesTask refreshTask = null;

    private OnRefreshListener onRefreshListener = null;
    private OnCurrencySelectedListener onCurrencySelectedListener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it refreshTask, when the activity is recreated, so a
        // download that is under way is not lost.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.currency_picker, container, false);

        // Must run before state is restored: it sets mainCurrencyCode, which setCurrencyCode
        // compares against to force the rate and to set visibility.
        initializeComponents(view);

        if (savedInstanceState != null) {
            // Code first, rate second: if the restored code equals the main currency,
            // setCurrencyCode resets the rate to one and the saved rate then overwrites that
            // reset.
            setCurrencyCode(savedInstanceState.getString("currency_code"));
            setExchangeRate((BigDecimal) savedInstanceState.getSerializable("exchange_rate"));
        }

        return view;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        // Only RESULT_OK is handled; a cancelled search leaves the current selection as it was.
        switch (resultCode) {

            case Activity.RESULT_OK:
                setCurrencyCode(data.getStringExtra("currency_code"));
                // Applied after the code for the same reason as in onCreateView, so the rate from
                // the search screen wins over the reset to one.
                setExchangeRate((BigDecimal) data.getSerializableExtra("exchange_rate"));

                // Focus moves to the field the user needs next: the custom code field for an
                // unknown code, otherwise the rate field if it is visible.
                if (isCustomCurrencyCodeSelected()) {
                    editTextCustomCurrencyCode.requestFocus();
                }
                else if (editTextExchangeRate.getVisibility() == View.VISIBLE) {
                    editTextExchangeRate.requestFocus();
                }

                if (onCurrencySelectedListener != null) {
                    // The listener gets the scaled rate, not the value shown in the field.
                    onCurrencySelectedListener.onCurrencySelected(getCurrencyCode(), exchangeRate);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("currency_code", getCurrencyCode());
        outState.putSerializable("exchange_rate", getExchangeRate());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A task started before the activity was recreated gets the new activity and the internal
        // listener back, since onDetach cleared both through setActivity(null).
        if (refreshTask != null) {
            refreshTask.setActivity(activity);
            refreshTask.setOnRefreshListener(refreshTaskOnRefreshListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (refreshTask != null) {
            refreshTask.setActivity(null);
        }
    }

    /**
     * Runs when the task finishes or is cancelled. It rereads the selected currency from the
     * Currency table, so after a failed or cancelled download the rate already stored is shown
     * again; only then is the outside listener told.
     */
    private OnRefreshListener refreshTaskOnRefreshListener = new OnRefreshListener() {
        public void onRefresh() {
            Currency currency = new Currency(getActivity());
            currency = currency.find(getCurrencyCode());

            setExchangeRate(currency.rate);

            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    };

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;

        // Only while attached: a detached task has had its listener cleared and will get it back
        // in onAttach.
        if (refreshTask != null && getActivity() != null) {
            refreshTask.setOnRefreshListener(refreshTaskOnRefreshListener);
        }
    }

    public void setOnCurrencySelectedListener(OnCurrencySelectedListener listener) {
        this.onCurrencySelectedListener = listener;
    }

    private void initializeComponents(View view) {
        button = (CustomSpinnerButton)view.findViewById(R.id.button_currency);
        editTextCustomCurrencyCode = (android.widget.EditText)view.findViewById(R.id.edit_text_custom_currency);
        layoutExchangeRate = (LinearLayout)view.findViewById(R.id.layout_exchange_rate);
        editTextExchangeRate = (EditText)view.findViewById(R.id.edit_text_exchange_rate);
        textViewMainCurrency = (TextView)view.findViewById(R.id.text_view_main_currency);
        textViewExchangeRate = (TextView)view.findViewById(R.id.text_view_exchange_rate);
        textViewSelectedCurrency = (TextView)view.findViewById(R.id.text_view_selected_currency);
        buttonRefreshExchangeRate = (ImageButton)view.findViewById(R.id.button_refresh_exchange_rate);

        editTextCustomCurrencyCode.addTextChangedListener(editTextCustomCurrencyCodeOnTextChangedListener);
        editTextExchangeRate.addTextChangedListener(editTextExchangeRateTextChangedListener);
        button.setOnTouchActionUpListener(currencyPickerOnTouchActionUpListener);
        buttonRefreshExchangeRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new task and replaces the reference, so only the most recent
                // task is rewired when the fragment attaches again.
                refreshTask = new RefreshExchangeRatesTask(getActivity(), true);
                refreshTask.setOnRefreshListener(refreshTaskOnRefreshListener);
                refreshTask.execute();
            }
        });

        // The main currency is the active account's default currency.
        setMainCurrencyCode(Account.getActive(getActivity()).currency_default);
    }

    /**
     * A static nested class holds no reference to the fragment; the activity it works with is
     * swapped through setActivity instead.
     */
    public static class RefreshExchangeRatesTask extends AsyncTask<Void, Void, Void> {

        private OnRefreshListener refreshListener = null;
        private ProgressDialog dialog = null;
        private boolean showDialog = true;

        public RefreshExchangeRatesTask(Activity activity, boolean showDialog) {
            super(activity);

            this.showDialog = showDialog;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showDialog();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            final ApiRequest request = new ExchangeRatesRequest(getActivity());
            // Any failure from the request or from storing the rates is logged and swallowed, so
            // onPostExecute still runs and the fragment rereads whatever rates are stored.
            try {
                ExchangeRatesResponse response = (ExchangeRatesResponse) request.get();
                response.processExchangeRates(getActivity());
            }
            catch (Exception ex) {
                ex.printStackTrace();
                Log.w("RefreshExchangeRatesTask::doInBackground - could not get exchange rates from server: " + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            dismissDialog();

            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

            // A cancelled task notifies too, so the shown rate is reread even when no new data
            // arrived.
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }

        /**
         * Builds a new dialog on the current activity each time; setActivity calls this again
         * after reattaching, because the old dialog was dismissed along with the old activity.
         */
        private void showDialog() {
            if (showDialog) {
                dialog = new ProgressDialog(getActivity());

                dialog.setTitle(getActivity().getString(R.string.dialog_title_please_wait));
                dialog.setMessage(getActivity().getString(R.string.refreshing_exchange_rates_dialog_message));

                dialog.setButton(getActivity().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A finished task is not cancelled; otherwise cancel(true) may interrupt
                        // the background thread, and onCancelled then runs instead of
                        // onPostExecute.
                        if (!RefreshExchangeRatesTask.this.getStatus().equals(Status.FINISHED)) {
                            RefreshExchangeRatesTask.this.cancel(true);
                        }
                    }
                });

                dialog.show();
            }
        }

        private void dismissDialog() {
            if (dialog != null) {
                // Exceptions from dismiss are ignored, and the field is only cleared when dismiss
                // returns normally.
                try {
                    dialog.dismiss();
                    dialog = null;
                }
                catch (Exception e) {
                }
            }
        }

        public void setOnRefreshListener(OnRefreshListener listener) {
            this.refreshListener = listener;
        }

        @Override
        public void setActivity(Activity activity) {
            super.setActivity(activity);

            // On detach the dialog and the listener are dropped so neither refers to the old
            // activity or fragment; on attach, a task still running shows a fresh dialog.
            if (activity == null) {
                dismissDialog();
                refreshListener = null;
            }
            else {
                if (getStatus().equals(Status.RUNNING)) {
                    showDialog();
                }
            }
        }
    }

    public static interface OnRefreshListener {

        public void onRefresh();
    }


    public static interface OnCurrencySelectedListener {

    	public void onCurrencySelected(String currencyCode, BigDecimal exchangeRate);
    }

    public void setCurrencyCode(String currencyCode) {
        setCurrencyCode(currencyCode, true);
    }

    public void setMainCurrencyCode(String currencyCode) {
        this.mainCurrencyCode = currencyCode;

        // Label for the main-currency side of the rate row, e.g. "1 " followed by the account's
        // code.
        textViewMainCurrency.setText("1 " + mainCurrencyCode);
    }

    /**
     * The custom-code text watcher passes false here, because writing the text back into the field
     * would fire that watcher again from inside itself.
     */
    protected void setCurrencyCode(String currencyCode, boolean updateCustomCurrencyEditText) {
        this.currencyCode = currencyCode;

        if (updateCustomCurrencyEditText) {
            editTextCustomCurrencyCode.setText(this.currencyCode);
        }
        
        button.setValueFieldText(getCurrencyName(this.currencyCode));
        textViewSelectedCurrency.setText(this.currencyCode);

        // The custom field is shown only while the code is missing from the Currency table; a
        // known code picked in search hides it.
        if (isCustomCurrencyCodeSelected()) {
            editTextCustomCurrencyCode.setVisibility(View.VISIBLE);
        }
        else {
            editTextCustomCurrencyCode.setVisibility(View.GONE);
        }

        // A code equal to the main currency always means a rate of one, in scaled form.
        if (Currency.equals(currencyCode, mainCurrencyCode)) {
            setExchangeRate(Currency.MULTIPLIER);
        }

        checkExchangeRateVisibility();
    }

    public void setExchangeRate(BigDecimal exchangeRate) {
        setExchangeRate(exchangeRate, true);
    }

    /**
     * The rate text watcher passes false for the same reason as with the custom code. The field
     * gets the plain quotient, while the label divides using NumberFormat's precision and rounding
     * mode.
     */
    protected void setExchangeRate(BigDecimal exchangeRate, boolean setEditTextComponent) {
        this.exchangeRate = exchangeRate;

        if (setEditTextComponent) {
            editTextExchangeRate.setText(String.valueOf(this.exchangeRate.divide(Currency.MULTIPLIER)));
        }
        
        textViewExchangeRate.setText(" " + CurrencyFormat.formatAsExchangeRate(this.exchangeRate.divide(Currency.MULTIPLIER, NumberFormat.roundingPrecision, NumberFormat.roundingMode), 4));
    }

    public BigDecimal getExchangeRate() {
        return this.exchangeRate;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    /**
     * A code counts as custom when Currency.find loads no row for it. The code is looked up as
     * stored, whereas getCurrencyName upper-cases it first.
     */
    public boolean isCustomCurrencyCodeSelected() {
        Currency currency = new Currency(getActivity());
        return !currency.find(getCurrencyCode()).isLoaded();
    }

    public void setShowExchangeRates(boolean flag) {
        this.showExchangeRates = flag;

        checkExchangeRateVisibility();
    }

    /**
     * Validates the fields and shows an error message if validation fails  
     * (empty custom currency code when custom selected, etc).
     * 
     * @throws ValidationException
     */
    public void validate() throws ValidationException {
        final BigDecimal exchangeRate = getExchangeRate();
        final String currencyCode = getCurrencyCode();

        // A custom selection with an empty code is rejected with an error dialog before any rate
        // checks run.
        if (isCustomCurrencyCodeSelected() && currencyCode.equals("")) {
            CustomMessageDialog.ShowError(getActivity(), getResources().getString(R.string.messagebox_no_custom_currency_symbol), getResources().getString(R.string.messagebox_no_custom_currency_symbol_message));

            throw new ValidationException("Custom currency code not entered.", null);
        }
        
        if (showExchangeRates) {
        	// BigDecimal.equals also compares scale, so only a zero with the same scale as
        	// BigDecimal.ZERO matches here, such as the one parseExchangeRate returns for
        	// unreadable text; a zero of another scale goes on to the next check, where it is
        	// below one.
        	if (exchangeRate.equals(BigDecimal.ZERO)) {
        		CustomMessageDialog.ShowError(getActivity(), getResources().getString(R.string.messagebox_no_exchange_rate), getResources().getString(R.string.messagebox_no_exchange_rate_message));
        		
        		throw new ValidationException("Exchange rate not entered.", null);
        	}
        	else {
	        	// Rescales the rate to the server's units: divide by MULTIPLIER, then multiply by
	        	// SERVER_MULTIPLIER. A result under one is rejected; a shown rate whose product
	        	// with SERVER_MULTIPLIER is 0.4, for example, fails.
	        	final BigDecimal multiplier = exchangeRate.divide(Currency.MULTIPLIER, NumberFormat.roundingPrecision, NumberFormat.roundingMode).multiply(Currency.SERVER_MULTIPLIER);
	        	
	            if (multiplier.compareTo(BigDecimal.ONE) < 0) {
	            	CustomMessageDialog.ShowError(
	            		getActivity(), 
	            		getResources().getString(R.string.invalid_data),
	            		getResources().getString(R.string.exchange_rate_cannot_be_zero));
	            	
	            	throw new ValidationException("Exchange rate invalid.", null);
	            }
        	}
        }
    }

    private String getCurrencyName(String currencyCode) {
        Currency currency = new Currency(getActivity());
        currency = currency.find(currencyCode.toUpperCase());
        // Codes not found in the table get a fixed label instead of a name.
        return currency.isLoaded() ? currency.name : "Custom currency";
    }

    private void checkExchangeRateVisibility() {
        // The row is visible only when the code differs from the main currency and rates are
        // shown. The refresh button appears only for known codes, because refreshing rereads the
        // rate of a row in the Currency table.
        if (!Currency.equals(this.currencyCode, this.mainCurrencyCode) && this.showExchangeRates) {
            layoutExchangeRate.setVisibility(View.VISIBLE);

            if (!isCustomCurrencyCodeSelected()) {
                buttonRefreshExchangeRate.setVisibility(View.VISIBLE);
            }
            else {
                buttonRefreshExchangeRate.setVisibility(View.GONE);
            }
        }
        else {
            layoutExchangeRate.setVisibility(View.GONE);
        }
    }

    private BigDecimal parseExchangeRate() {
        BigDecimal exchangeRate;

        try {
            // Parsed with BigDecimal's own syntax, so "2.5" becomes 2.5 × MULTIPLIER, while an
            // empty field or a comma as decimal mark throws and yields zero, which validate then
            // rejects.
            BigDecimal parsed = new BigDecimal(editTextExchangeRate.getText().toString());
            exchangeRate = parsed.multiply(Currency.MULTIPLIER);
        }
        catch (Exception ex) {
            exchangeRate = BigDecimal.ZERO;
        }

        return exchangeRate;
    }


    private TextWatcher editTextCustomCurrencyCodeOnTextChangedListener = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The code is trimmed before it is stored, so " abc " is saved as "abc" while the
            // field keeps its spaces.
            CustomSpinnerCurrencyPicker.this.setCurrencyCode(s.toString().trim(), false);
        }
    };

    private CustomSpinner.OnTouchActionUpListener currencyPickerOnTouchActionUpListener = new CustomSpinner.OnTouchActionUpListener() {
        @Override
        public boolean onTouchUp(View view) {
            // The chosen code and rate come back through onActivityResult.
            startActivityForResult(CurrencySearch.createIntent(getActivity(), showExchangeRates), INTENT_REQUEST_CODE_CURRENCY_SEARCH);
            return true;
        }
    };

    private TextWatcher editTextExchangeRateTextChangedListener = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every keystroke reparses the field, so the label and the stored rate follow the text
            // as it is typed.
            BigDecimal exchangeRate = parseExchangeRate();
            setExchangeRate(exchangeRate, false);
        }
    };
}
