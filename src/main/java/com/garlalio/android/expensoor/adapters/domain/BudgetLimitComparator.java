/*
 * Sorts budgets by limit from largest to smallest. Each limit comes from calculateLimit, using the
 * injected settings' include-planned flag, and the constructor injects those settings through the
 * App's application component. The activity's application context must be an App, or the cast
 * fails.
 */
package com.garlalio.android.expensoor.adapters.domain;

import android.app.Activity;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.model.BudgetModel;
import com.garlalio.android.expensoor.model.FilteringSettings;

import java.util.Comparator;

import javax.inject.Inject;

public class BudgetLimitComparator implements Comparator<BudgetModel> {

    @Inject
    FilteringSettings filteringSettings;

    public BudgetLimitComparator(Activity activity) {
        ((App) activity.getApplicationContext()).getApplicationComponent().inject(this);
    }

    @Override
    public int compare(BudgetModel lhs, BudgetModel rhs) {
        // rhs is compared to lhs, which reverses the natural order: limits 500 and 200 sort as
        // 500, then 200.
        return rhs.calculateLimit(filteringSettings.isIncludePlanned()).compareTo(lhs.calculateLimit(filteringSettings.isIncludePlanned()));
    }
}
