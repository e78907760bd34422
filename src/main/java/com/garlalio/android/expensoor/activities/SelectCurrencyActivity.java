/*
 * Lets the user pick a currency from a list set against a reference currency, with recent
 * currencies shown separately and a search field in the toolbar. The reference comes from the
 * intent or, when absent, from the session manager. A keypad result under request code 1 ends the
 * screen: the amount entered on the keypad is written onto the chosen currency, which is returned
 * as the currency extra. A cancelled keypad cancels this screen too.
 */
package com.garlalio.android.expensoor.activities;

import app.adapter.ObjectAdapter;

import app.click.CurrencyListAdapter;
import app.click.DrawerClickHandler;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SessionManager;

import com.google.android.gms.internal.play_billing.r1_2;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

import app.main.BaseToolbarActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.pdf.ViewUtils;

import ui.CurrencyRecord;
import ui.Amount;

import app.core2.Holder;

import app.dialog.AlertDialogBuilder;

import app.items.ScheduledItem;

import app.keypad.KeypadSettings;

import app.core.TaggedDispatcher;

public class SelectCurrencyActivity extends BaseToolbarActivity {
    public CurrencyListAdapter adapter;
    /**
     * The base for the list values; its own row always gets exactly 1.
     */
    public Amount referenceCurrency;

    public static final int defaultFlag = 0;

    public static Intent createIntent(Context context, Amount currency, int theme) {
        Intent intent = new Intent(context, SelectCurrencyActivity.class);
        intent.putExtra("reference_currency", currency);
        intent.putExtra("theme", theme);

        return intent;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_recyclerview_with_toolbar;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes get only the superclass call above.
        if (1 == requestCode) {

            if (RESULT_OK == resultCode) {

                // Reads the KeypadSettings back under the same settings key that
                // KeypadActivity.createIntent uses; its value must be a ScheduledItem.
                KeypadSettings settings = (KeypadSettings) data.getSerializableExtra("settings");
                ScheduledItem entry = (ScheduledItem) settings.value;
                Amount currency = entry.counterpart;
                // The counterpart is changed in place: the keypad amount replaces its amount, and
                // it is marked inverted before being returned.
                currency.amount = entry.amount;
                currency.inverted = true;

                Intent intent = getIntent();
                intent.putExtra("currency", currency);

                setResult(RESULT_OK, intent);
                finish();
            } else {

                // Cancelling the keypad also cancels the picker, so the caller gets
                // RESULT_CANCELED.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme comes from the caller and defaults to AppTheme; it is set before
        // super.onCreate so the list and toolbar use it.
        final int theme = getIntent().getIntExtra("theme", R.style.AppTheme);
        setTheme(theme);
        super.onCreate(savedInstanceState);

        SessionManager eventBus = ((App) getApplication()).appComponent.getEventBus();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mainContent);

        referenceCurrency = (Amount) getIntent().getSerializableExtra("reference_currency");
        if (referenceCurrency == null) {
            // Fallback when the caller passed no reference currency.
            referenceCurrency = eventBus.createDataSet();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ArrayList<CurrencyRecord> currencies = widgetRegistry.getSortedWidgets();
        Amount reference = referenceCurrency;
        // Express every currency relative to the reference currency
        ArrayList<Amount> dataSet = new ArrayList<>();
        for (CurrencyRecord currency : currencies) {
            Amount item = new Amount(currency);
            // The reference itself is matched by name and gets exactly ONE instead of a computed
            // value; for example, with EUR as the reference, the EUR row shows 1.
            item.amount = item.name.equals(reference.name) ? BigDecimal.ONE : r1_2.M(item.amount, reference.amount);
            dataSet.add(item);
        }
        ArrayList<Amount> recent = new Holder(sessionManager, widgetRegistry, referenceCurrency, 16).loadRecentCurrencies();

        AlertDialogBuilder builder = new AlertDialogBuilder(this);

        // Read from the disable_exchange_rate_edit extra, false when absent, and passed as the
        // adapter's last argument.
        boolean editExchangeRate = getIntent().getBooleanExtra("disable_exchange_rate_edit", false);

        adapter = new CurrencyListAdapter(this, dataSet, recent, referenceCurrency, builder, editExchangeRate);
        adapter.currentSelection = new ObjectAdapter(this, 16);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        ViewUtils.tintMenuIconByTheme(this, searchItem);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) searchItem.getActionView();
        ViewUtils.removeSearchInsets(searchView);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE lifts the SearchView width cap so the field can span the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(6);
        searchView.setOnQueryTextListener(new TaggedDispatcher(7, this, searchView, false));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        boolean nightMode = ViewUtils.isNightMode(this);

        // Night mode uses black for both shades and day mode the grey app bar pair. The title and
        // the navigation icon switch between creamy dark and white to match.
        int primaryColor = nightMode ? getColor(R.color.telbelia_dark_mode_black) : getColor(R.color.telbelia_appbar_grey);
        int primaryColorDark = getColor(nightMode ? R.color.telbelia_dark_mode_black : R.color.telbelia_appbar_grey_dark);
        String title = getString(R.string.settings_currency);
        showDialog(title, primaryColor, primaryColorDark, true);

        int white = getColor(R.color.white);
        setToolbarTitleColor(nightMode ? getColor(R.color.telbelia_bg_creamy_dark) : white);
        int navigationIconColor = nightMode ?
                R.color.telbelia_bg_creamy_dark :
                R.color.white;
        setNavigationIcon(2131231284, navigationIconColor);
        setNavigationClickListener(new DrawerClickHandler(this, 7));
        setNavigationDescription(getString(R.string.back));
    }
}
