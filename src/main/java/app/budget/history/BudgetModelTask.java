/*
 * Runs when its CoroutineUtils work completes, ignoring the boolean it is given, and loads the
 * budget for BudgetDetailsActivity. Mode 0 fetches a new BudgetRecord by entity id. Any other mode
 * reloads the activity's current budget object in place, so that budget must already be set. After
 * either path the periods are computed and then loadBudget runs, with true for mode 0 and false
 * otherwise. If no budget is found, the id is logged and the activity is finished.
 */
package app.budget.history;

import app.maps.internal.CoroutineUtils;

import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;

import logging.AppLog;

import ui.BudgetRecord;

@SuppressWarnings({"NumericCastThatLosesPrecision",
        "ImplicitNumericConversion", "ImplicitNarrowingConversion"})
public final class BudgetModelTask extends CoroutineUtils {

    public final int mode;
    public final BudgetDetailsActivity activity;
    public final String budgetId;

    public BudgetModelTask(BudgetDetailsActivity activity, String budgetId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.budgetId = budgetId;
    }

    /**
     * Load selected budget model
     */
    @Override
    public final void onComplete(boolean is) {
        String id = budgetId;
        BudgetDetailsActivity a = activity;
        switch (mode) {
            case 0:
                BudgetRecord model;
                model = (BudgetRecord) new BudgetRecord(a).findByEntityId(id);
                a.budget = model;
                if (model != null) {
                    a.computePeriods(model);
                    // computePeriods runs before loadBudget on both paths. The second argument to
                    // loadBudget is the only other difference between the modes.
                    a.loadBudget(a.budget, true);
                } else {
                    String idCompat = id;
                    AppLog.logger.log("Budget model should exist with this id %s", new Object[]{idCompat});
                    a.finish();
                }
                break;
            default:
                // reloadById is called on the existing object, so a null budget here throws
                // instead of reaching the finish branch.
                a.budget.reloadById(id);
                model = a.budget;
                if (model != null) {
                    a.computePeriods(model);
                    a.loadBudget(a.budget, false);
                } else {
                    String idCompat = id;
                    AppLog.logger.log("Budget model should exist with this id %s", new Object[] {idCompat});
                    a.finish();
                }
        }
    }
}
