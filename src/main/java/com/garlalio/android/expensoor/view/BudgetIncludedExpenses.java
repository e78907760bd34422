/*
 * Shows the expenses that belong to one budget, named by a UUID in the launch intent together with
 * a flag for planned entries. onCreate resolves the budget through loadBudget and finishes at once
 * if it is missing or deleted; otherwise it sets the layout and, on a fresh start only, adds an
 * Expenses fragment to the container. When that fragment reports its attachment through
 * onChildAttached, the activity builds a header adapter plus timeline and tag adapters from the
 * same budget and hands them to the fragment. If the timeline then loads no parent groups, the
 * activity closes.
 */
package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.FragmentActivity;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.util.SearchBarHelper;
import com.garlalio.android.expensoor.view.fragment.OnChildAttachedListener;
import com.garlalio.android.expensoor.view.fragment.adapter.BudgetTagsAdapter;
import com.garlalio.android.expensoor.view.fragment.adapter.BudgetTimelineAdapter;
import com.garlalio.android.expensoor.view.fragment.adapter.DataListParentGroup;
import com.garlalio.android.expensoor.view.fragment.adapter.header.BudgetHeaderAdapter;

import java.util.List;

public class BudgetIncludedExpenses  extends FragmentActivity implements OnChildAttachedListener {

    /**
     * Extra keys shared by createIntent, which writes them, and loadBudget, which reads them, so
     * changing one without the other leaves loadBudget reading a missing extra.
     */
    private static final String INTENT_VALUE_BUDGET_ID = "budget_id";
    private static final String INTENT_VALUE_SHOW_PLANNED = "show_planned";

    // data ids
    private Budget budget;

    // other
    private boolean showPlanned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init search bar
        SearchBarHelper.onActivityCreate(this);

        // check budget display
        boolean weCanDisplay = loadBudget();
        // Finishing here skips setContentView and the fragment, so nothing is ever drawn for an
        // unknown or deleted budget.
        if (!weCanDisplay) {
            finish();
        } else {
            initializeComponents();

            // On recreation the fragment manager restores the earlier Expenses fragment by itself,
            // so adding another here would put two fragments in the same container.
            if (savedInstanceState == null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                Expenses expenses = new Expenses();
                fragmentTransaction.add(R.id.fragment_layout_container, expenses);
                fragmentTransaction.commit();
            }
        }
    }

    private void initializeComponents() {
        setContentView(R.layout.view_budget_included_expenses);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // analytics
        GoogleAnalyticsHelper.onActivityStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // hide search input
        SearchBarHelper.hide(this);

        // analytics
        GoogleAnalyticsHelper.onActivityStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The UUID and the flag written here are the only input loadBudget reads, so every caller must
     * pass the budget's UUID rather than another id.
     */
    public static Intent createIntent(Context context, String budgetUuid, boolean showPlanned) {
        Intent intent = new Intent(context, BudgetIncludedExpenses.class);
        intent.putExtra(INTENT_VALUE_BUDGET_ID, budgetUuid);
        intent.putExtra(INTENT_VALUE_SHOW_PLANNED, showPlanned);
        return intent;
    }

    @Override
    public void onChildAttached(Fragment childFragment) {
        // budget is still null when this runs before onCreate has reached its own loadBudget call,
        // so the budget is loaded here first; both paths read the same intent extras.
        if (budget == null) {
            loadBudget();
        }

        // header
        View headerView = getLayoutInflater().inflate(R.layout.partial_budget_included_expenses_header, null);

        BudgetHeaderAdapter headerAdapter = new BudgetHeaderAdapter(this, budget);
        headerAdapter.setHeaderView(headerView);

        // The cast relies on the attached child being the Expenses fragment that onCreate adds.
        Expenses expenses = (Expenses)childFragment;
        expenses.setHeaderAdapter(headerAdapter);

        // adapter for data list
        BudgetTimelineAdapter budgetTimelineAdapter = new BudgetTimelineAdapter(budget);
        // Both adapters take the same showPlanned value read from the intent, so the timeline and
        // tag views agree on whether planned entries appear.
        budgetTimelineAdapter.setShowPlaned(showPlanned);

        BudgetTagsAdapter tagsTimelineAdapter = new BudgetTagsAdapter(budget);
        tagsTimelineAdapter.setShowPlaned(showPlanned);

        expenses.setDataAdapter(budgetTimelineAdapter, tagsTimelineAdapter);

        // check if empty
        budgetTimelineAdapter.setOnParentDataLoadedListener(new BudgetTimelineAdapter.OnParentDataLoadedListener() {
            @Override
            public void onParentDataLoaded(List<DataListParentGroup> data) {
                // A budget with no included groups closes the activity, so an empty list is never
                // left on screen.
                if (data.size() == 0) {
                    finish();
                }
            }
        });

        // disable add
        expenses.setAddEnabled(false);
    }

    /**
     * Load budget and other needed data
     */
    private boolean loadBudget() {
        // The lookup uses the intent's UUID; a deleted record is turned into the same
        // NoRecordsFoundException as a missing one so both share the catch below, and showPlanned
        // is read only on success, staying false otherwise.
        try {
            Budget budgetModel = new Budget(this);
            budget = (Budget) budgetModel.findByUuid(getIntent().getStringExtra(INTENT_VALUE_BUDGET_ID));

            if (budget.isDeleted()) {
                throw new NoRecordsFoundException("Budget is deleted.");
            }

            // get flag
            showPlanned = getIntent().getBooleanExtra(INTENT_VALUE_SHOW_PLANNED, false);
            return true;
        }
        catch (NoRecordsFoundException nrf) {
            // The log text names onCreate, though this method is also reached from
            // onChildAttached.
            Log.w(String.format("BudgetIncludedExpenses::onCreate - budget %s not found: %s",
                    getIntent().getStringExtra(INTENT_VALUE_BUDGET_ID), nrf.getMessage()));

            // caller kills activity
            return false;
        }
    }
}
