package com.garlalio.android.expensoor.activities.budget.details;

import android.database.Cursor;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;

import app.budget.history.BudgetHistoryAdapter;
import app.main.BaseToolbarActivity;
import ui.BudgetRecord;

/**
 * Lists the periods of one budget's repeat rule, newest first; the budget's local id comes in
 * "model_id".
 */
public class BudgetHistoryActivity extends BaseToolbarActivity {
    public BudgetRecord budget;
    public BudgetHistoryAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        budget = new BudgetRecord(getBaseContext());
        budget.reloadById(getIntent().getStringExtra("model_id"));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setItemAnimator(new DefaultItemAnimator());
        adapter = new BudgetHistoryAdapter(this);
        list.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.mainContent)).addView(list);
        getSupportLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Every iteration of the rule: the root budget and those pointing to it.
                String root = budget.parentId == null || budget.parentId.isEmpty() ? budget.localId : budget.parentId;
                CursorLoader loader = new CursorLoader(BudgetHistoryActivity.this, budget.contentUri(), null,
                        "(parent = ? OR _id = ?) AND deleted = 0", new String[]{root, root}, "recurrenceIteration DESC");
                loader.setUpdateThrottle(1000L);
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                adapter.items = new BudgetRecord(getBaseContext()).readList(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.budget_history_title));
        setNavigationClickListener(v -> finish());
    }
}
