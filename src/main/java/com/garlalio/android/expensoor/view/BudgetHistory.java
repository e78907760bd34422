/*
 * Lists the periods in the history of one budget, found by the uuid passed in its intent. onCreate
 * loads the budget and its history first and finishes if it is missing or deleted. Only after that
 * does it set the layout, add a header and attach an adapter that builds or reuses a
 * BudgetHistoryListItem for each period.
 */
package com.garlalio.android.expensoor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.ListActivity;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.db.Model;
import com.garlalio.android.expensoor.model.exception.NoRecordsFoundException;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Log;
import com.garlalio.android.expensoor.view.control.BudgetHistoryListItem;

import java.util.List;

public class BudgetHistory extends ListActivity {

	/**
	 * Extra key that holds a uuid string, not a numeric id.
	 */
	private static final String INTENT_VALUE_BUDGET_ID = "budget_id";

	private List<Budget> budgets;

	private Budget budget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			Budget currentBudget = new Budget(this);
			this.budget = (Budget) currentBudget.findByUuid(getIntent().getStringExtra(INTENT_VALUE_BUDGET_ID));
			// A deleted budget is treated as not found, so the screen closes instead of listing
			// it.
			if (budget.isDeleted()) {
				throw new NoRecordsFoundException("Budget is deleted.");
			}

			budgets = Model.castList(budget.findHistory(false), Budget.class);
		} catch (NoRecordsFoundException e) {
			Log.w(String.format("BudgetIncludedExpenses::onCreate - budget %s not found: %s",
					getIntent().getStringExtra(INTENT_VALUE_BUDGET_ID), e.getMessage()));
			finish();
			return;
		}

		initializeComponents();

		// The resource id is 0 because getView builds every row itself.
		ArrayAdapter<Budget> listAdapter = new ArrayAdapter<Budget>(this, 0, budgets) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				BudgetHistoryListItem budgetItem;
				// New rows are built only when there is no view to reuse. A recycled row is
				// rebound to the budget at this position.
				if (convertView == null) {
					budgetItem = new BudgetHistoryListItem(BudgetHistory.this, budgets.get(position));
					budgetItem.setFocusable(true);

					convertView = budgetItem;
				} else {
					budgetItem = (BudgetHistoryListItem) convertView;
					budgetItem.setBudget(budgets.get(position));
				}

				View budet = budgetItem.getChildAt(0);

				// Set different padding than other cells, if cell is first.
				if (position == 0) {
					budet.setPadding(budet.getPaddingLeft(), budet.getPaddingBottom(), budet.getPaddingRight(),
							budet.getPaddingBottom());

				} else {
					budet.setPadding(budet.getPaddingLeft(), 0, budet.getPaddingRight(), budet.getPaddingBottom());
				}

				return convertView;
			}
		};
		setListAdapter(listAdapter);
	}

	private void initializeComponents() {
		setContentView(R.layout.view_budget_history);
		// The header is added here, before setListAdapter is called in onCreate.
		getListView().addHeaderView(getLayoutInflater().inflate(R.layout.view_budget_history_list_header, null));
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

	/**
	 * Builds the intent that opens this screen for the budget with the given uuid.
	 */
	public static Intent createIntent(Context context, String uuid) {
		Intent intent = new Intent(context, BudgetHistory.class);
		intent.putExtra(INTENT_VALUE_BUDGET_ID, uuid);

		return intent;
	}
}
