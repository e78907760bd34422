/*
 * Shows the expense entries matched by an EntriesFilter that arrives as a serializable intent
 * extra. createIntent packs the filter. onCreate reads it before the superclass runs, then adds an
 * EntriesBrowserFragment in expenses mode unless one with its tag already exists.
 * onFragmentAttached hands the stored filter to that fragment.
 */
package com.garlalio.android.expensoor.activities.budget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.BaseToolbarActivity;
import com.garlalio.android.expensoor.activities.OnFragmentAttached;
import com.garlalio.android.expensoor.activities.entry.EntriesBrowserFragment;
import com.garlalio.android.expensoor.adapters.EntriesFilter;

public class IncludedExpensesActivity extends BaseToolbarActivity implements OnFragmentAttached {

    public static final String INTENT_VALUE_ENTRIES_FILTER = "entries_filter";

    private static final String FRAGMENT_ID_ENTRIES_BROWSER = "entries_browser";

    private EntriesFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The filter is read before super.onCreate because fragments restored by the superclass
        // can attach during that call and reach onFragmentAttached, which needs filter already
        // set.
        loadData();

        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.loader, menu);
        final MenuItem menuLoader = menu.findItem(R.id.action_loader);
        menuLoader.getActionView().setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.padding_horizontal), 0);
        return super.onCreateOptionsMenu(menu);
    }

    private void loadData() {
        filter = (EntriesFilter) getIntent().getSerializableExtra(INTENT_VALUE_ENTRIES_FILTER);
    }

    private void initView() {
        EntriesBrowserFragment entriesBrowserFragment = (EntriesBrowserFragment) getSupportFragmentManager()
                .findFragmentByTag(FRAGMENT_ID_ENTRIES_BROWSER);

        // After the activity is recreated, the fragment manager already holds the fragment under
        // this tag, so adding it again here would create a second copy.
        if (entriesBrowserFragment == null) {

            entriesBrowserFragment = new EntriesBrowserFragment();

            Bundle arguments = new Bundle();
            // The filter is not placed in these arguments; it reaches the fragment through
            // onFragmentAttached instead.
            arguments.putBoolean("isExpenses", true);

            entriesBrowserFragment.setArguments(arguments);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.add(R.id.mainContent, entriesBrowserFragment, FRAGMENT_ID_ENTRIES_BROWSER);

            transaction.commit();
        }
    }

    private void setupToolbar() {
        setToolbarTitle(getResources().getString(R.string.entry_list_included_expenses_title));
        setStatusBarColor(getResources().getColor(R.color.telbelia_appbar_red_dark));
        setToolbarNavIcon(R.drawable.telbelia_2_icon_back);
        setToolbarNavIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static Intent createIntent(Context context, EntriesFilter entriesFilter) {
        Intent intent = new Intent(context, IncludedExpensesActivity.class);
        // The filter goes in as an extra that loadData reads back with getSerializableExtra and a
        // cast, so EntriesFilter must stay Serializable and both sides must use
        // INTENT_VALUE_ENTRIES_FILTER.
        intent.putExtra(INTENT_VALUE_ENTRIES_FILTER, entriesFilter);

        return intent;
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        // Other fragments are ignored. Matching by tag means a restored instance gets the filter
        // too, not only one created in initView.
        if (FRAGMENT_ID_ENTRIES_BROWSER.equals(fragment.getTag())) {
            EntriesBrowserFragment entriesBrowserFragment = (EntriesBrowserFragment) fragment;
            entriesBrowserFragment.setEntriesFilter(filter);
        }
    }
}
