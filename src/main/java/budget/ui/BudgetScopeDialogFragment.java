/*
 * Builds an alert dialog for picking one of three update scopes for a budget edit, with rows
 * disabled unless their ordinal is listed in the enabled_scopes argument. Clicks go to the
 * listener field, and attaching reports the fragment to the activity field.
 */
package budget.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.y_2;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;

import java.util.ArrayList;

import app.dialog.AlertDialogBuilder;

import app.callbacks.AlertDialogParams;

import app.listeners.ActionClickListener;

public class BudgetScopeDialogFragment extends y_2 {
    public EditBudgetActivity activity;
    public ActionClickListener listener;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the activity field, not the parameter, so that field must be set before the
        // fragment attaches.
        this.activity.onScopeDialogAttached(this);
    }

    @Override
    public final Dialog w(Bundle bundle) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
        // The string order matches BudgetUpdateScope (tail, all, this budget period), because the
        // adapter's mode 0 looks up rows by that enum.
        String[] items = {getString(R.string.budget_add_edit_update_tail), getString(R.string.budget_add_edit_update_all), getString(R.string.edit_budget_this_budget_period_description)};
        ArrayList<Integer> integerArrayList = getArguments().getIntegerArrayList("enabled_scopes");
        BudgetScopeAdapter budgetScopeAdapter = new BudgetScopeAdapter(getContext(), items, integerArrayList, 0);
        alertDialogBuilder.setTitle(R.string.budget_add_edit_update_title);
        ActionClickListener actionClickListener = this.listener;
        AlertDialogParams params = (AlertDialogParams) alertDialogBuilder.params;
        params.adapter = budgetScopeAdapter;
        params.onClickListener = actionClickListener;
        return alertDialogBuilder.create();
    }
}
