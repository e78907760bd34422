/*
 * Builds one row of the budget history list from a Budget, all within the constructor. It inflates
 * the row layout, writes the period from start date to next date, and shows the limit together
 * with the amount left or overspent. The sign of the budget's difference drives every colour:
 * green text and the positive icon when it is zero or above, red and the negative icon below zero.
 * Amounts are divided by 100 with the app's rounding settings before currency formatting, so a
 * stored 12345 becomes 123.45.
 */
package com.garlalio.android.expensoor.view.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.locale.CurrencyFormat;
import com.garlalio.android.expensoor.locale.DateFormat;
import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Account;
import com.garlalio.android.expensoor.model.Budget;
import com.garlalio.android.expensoor.model.Currency;
import com.garlalio.android.expensoor.util.SimpleDate;

import java.math.BigDecimal;

/**
 * Custom list item for budget history list.
 */
public class ListItemBudgetHistory extends RelativeLayout
{
	protected ImageView budgetHistoryImage;
	protected TextView budgetHistoryDate;
	protected TextView budgetHistoryValue;

	/**
	 * Initialize the item
	 * 
	 * @param context
	 */
	public ListItemBudgetHistory(Context context, Budget budget)
	{
		super(context);

		// The currency comes from the active account, not from the budget, so every row uses the
		// same currency.
		Currency currency 	= Account.getActive(context).getCurrency();
		
		String 			budgetDifferenceString;

		LayoutInflater 	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		inflater.inflate(R.layout.list_item_budget_history, this);

		// These references are kept on the row. The code below looks up the date and value views
		// again by id and gets the same views.
		budgetHistoryImage 		= (ImageView) findViewById(R.id.budgetHistoryImage);
		budgetHistoryDate 		= (TextView) findViewById(R.id.budgetHistoryDate);
		budgetHistoryValue 		= (TextView) findViewById(R.id.budgetHistoryValue);
		
		// set date range
		((TextView) findViewById(R.id.budgetHistoryDate)).setText(
 		    DateFormat.getInstance(context).format(new SimpleDate(budget.start_date), false, getContext()) 
 		    + " - " 
 		    + DateFormat.getInstance(context).format(new SimpleDate(budget.next_date), false, getContext())
 		);
		
		// calculate budget difference from set limit
		BigDecimal difference = budget.getDifference(false).divide(new BigDecimal(100), NumberFormat.roundingPrecision, NumberFormat.roundingMode);

		// set color and message to be displayed
		int budgetDifferenceStringId;
		
		((TextView) findViewById(R.id.budgetHistoryDate)).setTextColor(getResources().getColor((difference.compareTo(BigDecimal.ZERO) >= 0 ? R.color.green : R.color.red)));

		// over limit unless the difference is zero or positive
		budgetDifferenceStringId = R.string.view_budget_detail_history_budget_limit_over;

		// Zero counts as within budget: a difference of 0 picks the "left" message and green.
		if (difference.compareTo(BigDecimal.ZERO) >= 0) {
			budgetDifferenceStringId = R.string.view_budget_detail_history_budget_limit_left;
		}

		// The absolute value is formatted, so the chosen message carries the sign. A difference of
		// -25.50 is shown as 25.50 with the "over" text.
		budgetDifferenceString = context.getString(
			budgetDifferenceStringId, 
		    CurrencyFormat.format(difference.abs(), currency)
		);

		// The limit string takes two arguments, the formatted limit and the left/over sentence. A
		// stored limit of 50000 becomes 500.00 after the division by 100.
		String limitString = context.getString(
			R.string.view_budget_detail_history_budget_limit, 
			CurrencyFormat.format(budget.getLimit(true).divide(new BigDecimal(100), NumberFormat.roundingPrecision, NumberFormat.roundingMode), currency),
			budgetDifferenceString
		);

		// set text and color (limit and difference left/over)
		((TextView) findViewById(R.id.budgetHistoryValue)).setText(limitString);
		((TextView) findViewById(R.id.budgetHistoryValue)).setTextColor(getResources().getColor((difference.compareTo(BigDecimal.ZERO) >= 0 ? R.color.green : R.color.red)));

		// The icon uses the same sign test as the text colours, so icon and colours always agree.
		budgetHistoryImage.setImageResource((difference.compareTo(BigDecimal.ZERO) >= 0 ? R.drawable.icon_budget_history_positive : R.drawable.icon_budget_history_negative));
	}
}
