package com.garlalio.android.expensoor.activities.budget.details;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.R;

import app.click.EntriesQuery;
import app.entries2.EntriesBrowserFragment;
import app.main.BaseToolbarActivity;
import app.main.FragmentAttachListener;

/**
 * Shows the expenses a budget counts: the entries matched by the filter passed in
 * "entries_filter".
 */
public class IncludedExpensesActivity extends BaseToolbarActivity implements FragmentAttachListener {
    private static final String FRAGMENT_ID_ENTRIES_BROWSER = "entries_browser";

    private EntriesQuery filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate: fragments restored there attach at once and take the filter.
        filter = (EntriesQuery) getIntent().getSerializableExtra("entries_filter");
        super.onCreate(savedInstanceState);
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_ID_ENTRIES_BROWSER) == null) {
            EntriesBrowserFragment fragment = new EntriesBrowserFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("isExpenses", true);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.mainContent, fragment, FRAGMENT_ID_ENTRIES_BROWSER).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.entry_list_included_expenses_title));
        setNavigationClickListener(v -> finish());
    }

    @Override
    public void attachFragment(Fragment fragment) {
        if (FRAGMENT_ID_ENTRIES_BROWSER.equals(fragment.getTag())) {
            ((EntriesBrowserFragment) fragment).filter = filter;
        }
    }
}
