/*
 * Shows the history of one budget as a vertical list. The activity reads a budget id from its
 * launching intent, loads that BudgetModel, inflates its layout into the base activity's main
 * content area and feeds a BudgetHistoryListAdapter from a CursorLoader that the model supplies.
 * Each cursor the loader delivers becomes a list of BudgetModel rows that replaces the adapter's
 * contents. The toolbar is restyled on every resume, and screen analytics start in onStart and
 * stop in onStop.
 */
package com.garlalio.android.expensoor.activities.budget;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.core.content.ContextCompat;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;
import com.garlalio.android.expensoor.model.BudgetModel;

import java.util.List;

public class BudgetHistoryActivity extends BaseToolbarActivity {

    public static final String INTENT_VALUE_MODEL_ID = "model_id";

    private RecyclerView rvHistory;
    private BudgetHistoryListAdapter adapter;

    private BudgetModel model;
    private static final String GA_BUDGET_HISTORY = "/budget_history";

    /**
     * Building the intent here puts the id under the same key that loadData reads back.
     */
    public static Intent createIntent(Context context, String modelId) {
        Intent intent = new Intent(context, BudgetHistoryActivity.class);
        intent.putExtra(INTENT_VALUE_MODEL_ID, modelId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model must be loaded before initView, because the loader callbacks registered there
        // call model.getHistory and model.createList.
        loadData();
        initView();
        populateView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // set loader item in toolbar and give it end padding
        getMenuInflater().inflate(R.menu.loader, menu);
        menu.findItem(R.id.action_loader).getActionView()
                .setPadding(
                        0, 0,
                        getResources().getDimensionPixelOffset(R.dimen.padding_horizontal), 0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toolbar colours, title and back action are applied again on each resume.
        setupToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onScreenStop in onStop, so each visible stretch is tracked under the history
        // screen path.
        analyticsHelper.onScreenStart(GA_BUDGET_HISTORY);
    }

    @Override
    public void onStop() {
        super.onStop();
        analyticsHelper.onScreenStop();
    }

    private void populateView() {
        //Not in use
    }

    private void loadData() {
        String modelId = getIntent().getStringExtra(INTENT_VALUE_MODEL_ID);
        model = new BudgetModel(getBaseContext());
        model.loadById(modelId);
    }

    private void setupToolbar() {
        setToolbarBackgroundColor(
                ContextCompat.getColor(this, R.color.telbelia_blue_1),
                ContextCompat.getColor(this, R.color.telbelia_appbar_blue_dark),
                true);

        setToolbarTitle(getResources().getString(R.string.budget_history_title));
        setToolbarNavIcon(R.drawable.telbelia_2_icon_back);
        // The back icon only finishes the activity.
        setToolbarNavIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        // The layout is attached to the mainContent container right away, so findViewById below
        // can find rvHistory.
        getLayoutInflater().inflate(R.layout.activity_budget_history, (ViewGroup)
                findViewById(R.id.mainContent), true);


        rvHistory = (RecyclerView) findViewById(R.id.rvHistory);

        rvHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHistory.setItemAnimator(new DefaultItemAnimator());

        adapter = new BudgetHistoryListAdapter(this);
        rvHistory.setAdapter(adapter);


        LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                CursorLoader loader = model.getHistory();
                // The throttle keeps at least one second between reloads triggered by content
                // changes.
                loader.setUpdateThrottle(1000L);
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // Each delivered cursor is converted in full and replaces the adapter's list.
                List<BudgetModel> models = model.createList(data);
                adapter.changeModels(models);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        };

        // initLoader with id 1 reuses the loader with that id if the LoaderManager already holds
        // one, so a recreated activity receives the last cursor again instead of starting a new
        // query.
        getSupportLoaderManager().initLoader(1, null, loaderCallbacks);
    }
}
