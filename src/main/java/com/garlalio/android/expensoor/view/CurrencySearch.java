/*
 * Lets the user pick a currency and returns its code and exchange rate to the caller as an
 * activity result. Three stacked lists are built once in onCreate, in this order: recently used
 * currencies, all stored currencies, and a single custom entry. Typing in the search box filters
 * the full list and hides the recent list, the section titles and the status bar. When exchange
 * rates are shown, a refresh task is started, or taken over from the previous instance after a
 * configuration change, and its callback reloads the full list and the "last updated" line.
 * Picking any row or pressing back cancels that task.
 */
package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.ConnectivityHelper;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Preferences;
import com.garlalio.android.expensoor.util.RecentCurrency;
import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.control.CustomSpinnerCurrencyPicker;

import java.util.ArrayList;
import java.util.List;

public class CurrencySearch extends Activity {

    /**
     * Extra keys of the result Intent that a row click sends back through setResult.
     */
    public static final String INTENT_RETURN_VALUE_CURRENCY_CODE = "currency_code";
    public static final String INTENT_RETURN_VALUE_EXCHANGE_RATE = "exchange_rate";

    /**
     * Extra written by createIntent and read in onCreate. A missing extra counts as true.
     */
    private static final String INTENT_VALUE_SHOW_EXCHANGE_RATES = "show_exchange_rates";

    private boolean showExchangeRates = true;
    private LinearLayout linearLayoutListsContainer;
    private LinearLayout layoutLastUpdate;
    private ProgressBar progressBarRefreshingExchangeRates;
    private TextView textViewLastUpdate;
    private EditText editTextSearch;
    private CurrencyList recentCurrenciesList;
    private CurrencyList alphabeticalCurrenciesList;
    private CurrencyList customCurrenciesList;

    private CustomSpinnerCurrencyPicker.RefreshExchangeRatesTask refreshExchangeRatesTask = null;

    /**
     * Only the alphabetical list is filtered here; the custom and recent lists are shown or hidden
     * as a group and their rows are never filtered.
     */
    private TextWatcher searchBarTextChangedListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            alphabeticalCurrenciesList.filter(s.toString());

            // An empty query restores the default layout. The status line shows "refreshing" while
            // the task exists and has not reached FINISHED, and the stored last-update date
            // otherwise.
            if (s.length() == 0) {
                recentCurrenciesList.setVisibility(View.VISIBLE);
                alphabeticalCurrenciesList.showTitle();
                customCurrenciesList.showTitle();
                if (showExchangeRates) {
                    if (refreshExchangeRatesTask != null && !refreshExchangeRatesTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                        displayRefreshingExchangeRatesMessage();
                    } else {
                        displayLastUpdatedMessage();
                    }
                }
            } else {
                // A non-empty query also hides the last-update bar, whatever the task state.
                recentCurrenciesList.setVisibility(View.GONE);
                alphabeticalCurrenciesList.hideTitle();
                customCurrenciesList.hideTitle();
                layoutLastUpdate.setVisibility(View.GONE);
            }

            // Hiding the list when nothing matches also drops its title row. For example, the
            // query "zzz" matches no code or name, so the count is 0 and the list is gone.
            if (alphabeticalCurrenciesList.getDisplayedItemCount() == 0) {
                alphabeticalCurrenciesList.setVisibility(View.GONE);
            } else {
                alphabeticalCurrenciesList.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Cancels the refresh task if the user selects a currency before the task is finished.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        // Each row calls this before it sets the result and finishes the activity.
        @Override
        public void onClick(View v) {
            // The field stays null when rates are hidden or no network was available at creation.
            if (refreshExchangeRatesTask != null) {
                refreshExchangeRatesTask.cancel(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the load methods, because they add their lists to
        // linearLayoutListsContainer.
        initializeComponents();
        showExchangeRates = getIntent().getBooleanExtra(INTENT_VALUE_SHOW_EXCHANGE_RATES, true);

        // The call order fixes the on-screen order of the lists: recent, then alphabetical, then
        // custom.
        loadRecentCurrencies();
        loadCurrencies();
        loadCustomCurrency();

        // Rows read this listener field only when clicked, so setting it after the rows are built
        // still takes effect.
        alphabeticalCurrenciesList.setOnItemClickListener(onItemClickListener);
        customCurrenciesList.setOnItemClickListener(onItemClickListener);
        recentCurrenciesList.setOnItemClickListener(onItemClickListener);

        // Shows the stored date, or hides the bar if there is none, before the task state is
        // known. The branches below may overwrite this.
        displayLastUpdatedMessage();

        if (showExchangeRates) {
            // Returns the task handed over by onRetainNonConfigurationInstance of the previous
            // instance, or null on a fresh start.
            refreshExchangeRatesTask = (CustomSpinnerCurrencyPicker.RefreshExchangeRatesTask) getLastNonConfigurationInstance();

            if (refreshExchangeRatesTask == null) { // Do not start a task if we are reconfiguring the activity.
                // Without a network the task stays null, and the bar keeps what
                // displayLastUpdatedMessage set.
                if (ConnectivityHelper.isNetworkAvailable(this)) {
                    refreshExchangeRatesTask = new CustomSpinnerCurrencyPicker.RefreshExchangeRatesTask(this, false);
                    refreshExchangeRatesTask.execute();
                }
            } else {
                // Re-binds the retained task to this instance; onDestroy of the old instance had
                // set its activity to null.
                refreshExchangeRatesTask.setActivity(this);
            }

            if (refreshExchangeRatesTask != null) {
                if (!refreshExchangeRatesTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                    displayRefreshingExchangeRatesMessage();
                } else {
                    displayLastUpdatedMessage();
                }

                // Set on every creation so that callbacks update this instance's lists, not those
                // of a destroyed instance.
                refreshExchangeRatesTask.setOnRefreshListener(new CustomSpinnerCurrencyPicker.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        displayLastUpdatedMessage();

                        // Starts from an empty list, so if no records are found the list is
                        // cleared rather than left unchanged.
                        List<Currency> currencies = new ArrayList<Currency>();
                        Currency currency = new Currency(CurrencySearch.this);

                        try {
                            currencies = Currency.castList(currency.findAllOrdered(), Currency.class);
                        } catch (NoRecordsFoundException e) {
                            // No records found.
                        }

                        alphabeticalCurrenciesList.setCurrencies(currencies);
                    }
                });
            }
        } else {
            // Overrides the bar that displayLastUpdatedMessage may have shown at the start of
            // onCreate.
            layoutLastUpdate.setVisibility(View.GONE);
        }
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this instance from the task. On a configuration change the same task is then
        // reattached in the next onCreate.
        if (refreshExchangeRatesTask != null) {
            refreshExchangeRatesTask.setActivity(null);
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Passes the running task, possibly null, to the next instance so it is not restarted.
        return refreshExchangeRatesTask;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (refreshExchangeRatesTask != null) {
            refreshExchangeRatesTask.cancel(true);
        }
    }

    private void initializeComponents() {
        setContentView(R.layout.view_currency_search);
        linearLayoutListsContainer = (LinearLayout) findViewById(R.id.linearLayoutListsContainer);
        editTextSearch = (EditText) findViewById(R.id.search_bar);
        layoutLastUpdate = (LinearLayout) findViewById(R.id.layout_last_update);
        textViewLastUpdate = (TextView) findViewById(R.id.text_view_last_update);
        progressBarRefreshingExchangeRates = (ProgressBar) findViewById(R.id.progress_bar_refreshing_exchange_rates);

        editTextSearch.addTextChangedListener(searchBarTextChangedListener);
    }

    private void loadCustomCurrency() {
        List<Currency> currencies = new ArrayList<Currency>();
        Currency customCurrency = new Currency(this);
        // The custom entry has an empty code and a rate of MULTIPLIER, so its displayed rate is
        // MULTIPLIER divided by MULTIPLIER, which is one. Choosing it returns the code "" and that
        // raw rate.
        customCurrency.code = "";
        customCurrency.rate = Currency.MULTIPLIER;
        customCurrency.name = getString(R.string.view_currency_search_custom_currency);
        currencies.add(customCurrency);

        CurrencyList list = new CurrencyList(this);
        list.setCurrencies(currencies);
        list.setTitle(getString(R.string.view_currency_search_custom_currency));
        linearLayoutListsContainer.addView(list);

        customCurrenciesList = list;
    }

    private void loadCurrencies() {
        List<Currency> currencies = new ArrayList<Currency>();
        Currency currency = new Currency(this);

        try {
            // When no records exist the list stays empty and the trace is printed; the list is
            // still added.
            currencies = Currency.castList(currency.findAllOrdered(), Currency.class);
        } catch (NoRecordsFoundException e) {
            e.printStackTrace();
        }

        CurrencyList list = new CurrencyList(this);
        list.setCurrencies(currencies);
        list.setTitle(getString(R.string.view_currency_search_alphabetical_list));
        linearLayoutListsContainer.addView(list);

        alphabeticalCurrenciesList = list;
    }

    private void loadRecentCurrencies() {
        RecentCurrency recentCurrency = new RecentCurrency(this);

        List<Currency> currencies = recentCurrency.getAll();
        CurrencyList list = new CurrencyList(this);
        // Recent entries show the rate that was used, instead of the default "suggested" rate
        // text.
        list.setExchangeRateStringId(R.string.view_currency_search_used_exchange_rate);
        list.setCurrencies(currencies);
        list.setTitle(getString(R.string.view_currency_search_recently_used));
        linearLayoutListsContainer.addView(list);

        // With no recent currencies the whole list, including its title, starts hidden.
        if (list.getDisplayedItemCount() == 0) {
            list.setVisibility(View.GONE);
        }

        recentCurrenciesList = list;
    }

    private void displayLastUpdatedMessage() {
        // A null date means rates were never updated, so the bar is hidden rather than showing an
        // empty date.
        SimpleDate lastExchangeRatesUpdate = Preferences.getInstance(this).getLastExchangeRatesUpdate();
        if (lastExchangeRatesUpdate == null) {
            layoutLastUpdate.setVisibility(View.GONE);
        } else {
            layoutLastUpdate.setVisibility(View.VISIBLE);
            progressBarRefreshingExchangeRates.setVisibility(View.GONE);
            // Hides the spinner that displayRefreshingExchangeRatesMessage may have shown, then
            // formats the date into the text.
            textViewLastUpdate.setText(getString(R.string.view_currency_search_exchange_rates_last_updated, DateFormat.getInstance(this).format(lastExchangeRatesUpdate, 0, true, this)));
        }
    }

    private void displayRefreshingExchangeRatesMessage() {
        layoutLastUpdate.setVisibility(View.VISIBLE);
        progressBarRefreshingExchangeRates.setVisibility(View.VISIBLE);
        textViewLastUpdate.setText(R.string.view_currency_search_refreshing_exchange_rates);
    }

    /**
     * Creates an Intent that starts the activity.
     *
     * @param context Context.
     * @return The Intent.
     */
    public static Intent createIntent(Context context, boolean showExchangeRates) {
        // Passing false hides the rate on every row and the last-update bar, and no refresh task
        // is started.
        Intent intent = new Intent(context, CurrencySearch.class);
        intent.putExtra(INTENT_VALUE_SHOW_EXCHANGE_RATES, showExchangeRates);
        return intent;
    }

    /**
     * Titled block of currency rows. Its row views are created once by position and rebound
     * whenever filter runs.
     */
    private class CurrencyList extends LinearLayout {

        private LayoutInflater inflater;
        private TextView textViewTitle;
        private LinearLayout linearLayoutCurrencies;

        /**
         * Replaced wholesale by setCurrencies; rows are bound by index into this list.
         */
        private List<Currency> currencies = new ArrayList<Currency>();
        /**
         * Recomputed on each filter call as the number of rows left visible.
         */
        private int displayedCurrenciesCount = 0;
        /**
         * Kept in lower case and reapplied when the currencies change.
         */
        private String filter = "";
        private OnClickListener onItemClickListener = null;

        private int exchangeRateStringId = R.string.view_currency_search_suggested_exchange_rate;

        public CurrencyList(Context context) {
            super(context);
            initialize();
        }

        public CurrencyList(Context context, AttributeSet attrs) {
            super(context, attrs);
            initialize();
        }

        public void setTitle(String title) {
            textViewTitle.setText(title);
        }

        public int getDisplayedItemCount() {
            return displayedCurrenciesCount;
        }

        public void setExchangeRateStringId(int stringId) {
            this.exchangeRateStringId = stringId;
        }

        public void hideTitle() {
            textViewTitle.setVisibility(View.GONE);
        }

        public void showTitle() {
            textViewTitle.setVisibility(View.VISIBLE);
        }

        /**
         * Rebinds every row to its currency and sets its visibility, so it serves both to render
         * the list and to filter it.
         */
        public void filter(String filter) {
            this.filter = filter.toLowerCase();
            // Read before the loop, so rows added during this pass are not mistaken for reusable
            // ones.
            int listItemCount = linearLayoutCurrencies.getChildCount();
            displayedCurrenciesCount = 0;

            for (int i = 0; i < currencies.size(); i++) {
                final Currency currency = currencies.get(i);

                View listItem;
                // Rows are inflated only when the container has no child at index i. Otherwise child
                // i is reused for currencies.get(i).
                if (i >= listItemCount) { // Need to add a new child view
                    listItem = inflater.inflate(R.layout.view_currency_search_list_item, null);
                    linearLayoutCurrencies.addView(listItem);
                } else { // Use recycled view
                    listItem = linearLayoutCurrencies.getChildAt(i);
                }

                // Replaced on each pass so a reused row returns the currency now at its index, not
                // the one it held before.
                listItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onClick(v);
                            }

                            Intent intent = new Intent();
                            intent.putExtra(CurrencySearch.INTENT_RETURN_VALUE_CURRENCY_CODE, currency.code);
                            intent.putExtra(CurrencySearch.INTENT_RETURN_VALUE_EXCHANGE_RATE, currency.rate);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

                TextView textViewTitle = (TextView) listItem.findViewById(R.id.textViewTitle);
                TextView textViewExchangeRate = (TextView) listItem.findViewById(R.id.textViewExchangeRate);

                textViewTitle.setText(currency.name);

                // Uses the enclosing activity's flag, so every list follows the same setting.
                if (showExchangeRates) {
                    // Stored rates are scaled by MULTIPLIER; dividing by it gives the display
                    // value, formatted with 4 as the last argument.
                    textViewExchangeRate.setText(getString(exchangeRateStringId, CurrencyFormat.formatAsExchangeRate(currency.rate.divide(Currency.MULTIPLIER), 4)));
                } else {
                    textViewExchangeRate.setVisibility(View.GONE);
                }

                // Case-insensitive substring match on code or name. For example, "Eu" becomes "eu"
                // and matches the code "EUR"; an empty filter matches every row.
                if (currency.code.toLowerCase().contains(this.filter) || currency.name.toLowerCase().contains(this.filter)) {
                    listItem.setVisibility(View.VISIBLE);
                    displayedCurrenciesCount++;
                } else {
                    listItem.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Reapplies the current query so that new data, such as data from the refresh callback,
         * follows the text already typed.
         */
        public synchronized void setCurrencies(List<Currency> currencies) {
            this.currencies = currencies;
            filter(filter);
        }

        public void setOnItemClickListener(View.OnClickListener onClickListener) {
            this.onItemClickListener = onClickListener;
        }

        /**
         * Inflates the title and row container into this layout; setTitle and filter rely on both
         * fields being set.
         */
        private void initialize() {
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.view_currency_search_list, this);
            textViewTitle = (TextView) findViewById(R.id.currency_search_list_title);
            linearLayoutCurrencies = (LinearLayout) findViewById(R.id.currency_search_list);
        }
    }
}
