package com.garlalio.android.expensoor.view.control;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.garlalio.android.expensoor.locale.NumberFormat;
import com.garlalio.android.expensoor.model.Budget;

import java.math.BigDecimal;

/**
 * Fills an ExtendedProgressBar on a 0..1000 scale. The bar turns red on overspending, and planned
 * expenses appear as secondary progress or as a divider.
 */
public class BudgetProgressBar
{

	public static void setupProgressBar(Resources resources, ExtendedProgressBar progress, BudgetProgressBarDataAdapter budget, int budgetRedProgressDrawable, int budgetProgressDrawable, boolean showPlannedExpenses)
	{
		BigDecimal limit = budget.getLimit(false);
		BigDecimal limitLimitedToZero = budget.getLimit(true);
		BigDecimal spent = budget.getAmount(false);
		BigDecimal spentAndPlanned = budget.getAmount(true);
		BigDecimal diff = budget.getDifference(false);
		BigDecimal diffWithPlanned = budget.getDifference(true);

		BigDecimal signFix = BigDecimal.ONE;
		
		// Bar units per amount unit. A limit of 20000 gives 0.05, so 5000 spent fills 250 of 1000.
		// A non-positive limit uses 1000 instead of dividing by it.
		BigDecimal step = limitLimitedToZero.compareTo(BigDecimal.ZERO) <= 0 ? new BigDecimal(1000) : new BigDecimal(1000).divide(limitLimitedToZero, 10, NumberFormat.roundingMode);
		progress.setMax(1000);

		//progress reset
		progress.setSecondaryProgress(0);
		progress.setProgress(0);

		//get the current bounds
		Rect bounds = progress.getProgressDrawable().getBounds();

		if (diff.compareTo(BigDecimal.ZERO) < 0) // we overspend
		{
			//set RED progress bar
			Drawable progressDrawableRed = resources.getDrawable(budgetRedProgressDrawable);
			progress.setProgressDrawable(progressDrawableRed);

			// we overspend with no including planned expenses
			progress.setProgress(diff.abs().compareTo(limitLimitedToZero) > 0 ? progress.getMax() : (signFix.multiply(diff).abs()).multiply(step).intValue());

			if (showPlannedExpenses)
			{
				// Secondary progress is shown only when planned expenses make the overspend
				// larger.
				if (diffWithPlanned.abs().compareTo(diff.abs()) > 0)	//we have on planned that surpasses the non-planned expenses overspending
					progress.setSecondaryProgress(diffWithPlanned.abs().compareTo(limitLimitedToZero) > 0 ? progress.getMax() : (signFix.multiply(diffWithPlanned).abs()).multiply(step).intValue());
			}
		}
		else
		{
			if (showPlannedExpenses && diffWithPlanned.compareTo(BigDecimal.ZERO) < 0)	//we have no overspending on the non-planned expenses, but we overspend if we think on the planned ones
			{
				//set RED progress bar
				Drawable progressDrawable = resources.getDrawable(budgetRedProgressDrawable);
				progress.setProgressDrawable(progressDrawable);

				// we overspend including planned expenses
				progress.setProgress(0);	//nothing spent on the non-planned side
				progress.setSecondaryProgress(diffWithPlanned.abs().compareTo(limitLimitedToZero) > 0 ? progress.getMax() : (signFix.multiply(diffWithPlanned).abs()).multiply(step).intValue());
			}
			else    //everything is fine
			{
				//set GREEN progress bar
				Drawable progressDrawable = resources.getDrawable(budgetProgressDrawable);
				progress.setProgressDrawable(progressDrawable);

				// With no positive limit, any non-overspent state shows a full bar.
				progress.setProgress(limitLimitedToZero.compareTo(BigDecimal.ZERO) <= 0 ? progress.getMax() : ((signFix.multiply(spent).multiply(step).intValue())));

				if (showPlannedExpenses && diffWithPlanned.compareTo(BigDecimal.ZERO) >= 0)	//the planned bar only is relevant if it comes after the non-planned one, i.e. we had positive values on the non-planned expenses
				{
					if (spentAndPlanned.compareTo(spent) > 0)
						progress.setSecondaryProgress(limitLimitedToZero.compareTo(BigDecimal.ZERO) <= 0 ? progress.getMax() : ((signFix.multiply(spentAndPlanned).multiply(step).intValue())));
				}
			}
		}
		//restore the bounds
		progress.getProgressDrawable().setBounds(bounds);
		// The divider is off by default and is turned on only in the case below.
		progress.setDividerEnabled(false);

		if (!showPlannedExpenses) //when we don't include the planned expenses but we have planned expenses, we put the negative value as a divider
		{
			// A divider is drawn only when planned expenses exist. It is green at the
			// spent-plus-planned position, or red at the planned overspend.
			if (!spent.equals(spentAndPlanned))
			{
				if (diffWithPlanned.compareTo(BigDecimal.ZERO) >= 0)
				{
					progress.setDivider(true, ExtendedProgressBar.DividerColor.GREEN, (signFix.multiply(spentAndPlanned).multiply(step).intValue()));
				}
				else
				{
					progress.setDivider(true, ExtendedProgressBar.DividerColor.RED, (diffWithPlanned.abs().multiply(step).intValue()), true);
				}
			}
		}
	}
	/**
	 * Reads all figures from the budget once at construction; the getters return those values, not
	 * the budget's current ones.
	 */
	public static class BudgetProgressBarDataAdapter
	{
		private BigDecimal limit;
		private BigDecimal limitLimitedToZero;
		private BigDecimal amount;
		private BigDecimal amountWithPlannedExpenses;
		private BigDecimal difference;
		private BigDecimal differenceWithPlannedExpenses;
		private Budget budget;
		
		public BudgetProgressBarDataAdapter(Budget budget)
		{
			this.limit = budget.getLimit(false);
			this.limitLimitedToZero = budget.getLimit(true);
			this.amount = budget.getAmount(false);
			this.amountWithPlannedExpenses = budget.getAmount(true);
			this.difference = budget.getDifference(false);
			this.differenceWithPlannedExpenses = budget.getDifference(true);
			this.budget = budget;
		}
		
		/**
		 * true returns the value from budget.getLimit(true), false the one from getLimit(false).
		 */
		public BigDecimal getLimit(boolean limitedToZero)
		{
			return limitedToZero ? limitLimitedToZero: limit;
		}
		
		public BigDecimal getAmount(boolean includePlannedExpenses)
		{
			return includePlannedExpenses ? amountWithPlannedExpenses: amount;
		}
		
		public BigDecimal getDifference(boolean includePlannedExpenses)
		{
			return includePlannedExpenses ? differenceWithPlannedExpenses: difference;
		}
		
		public Budget getBudget()
		{
			return budget;
		}
	}
}
