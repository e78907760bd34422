/*
 * Action wheel offering expense, income, transfer and budget, which acts as its own add listener.
 * A chosen action's kind selects an intent that the attached activity starts. setActivity must run
 * before any choice, since every branch calls startActivity on that field.
 */
package com.garlalio.android.expensoor.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;

import java.util.ArrayList;

import app.ui.widgets.ActionWheelView;
import app.ui.widgets.OnAddEntryListener;
import app.ui.widgets.SwipeAction;
import app.ui.widgets.TransactionKind;
import ui.RecordType;

/**
 * The add button of the main screens: a wheel of the visible kinds; the chosen kind opens the
 * entry editor for it, or the budget editor. Screens may wrap the listener it starts with.
 */
public final class AddWithSwipeButton extends ActionWheelView implements OnAddEntryListener {
    public Activity activity;

    public AddWithSwipeButton(Context context, AttributeSet attributes) {
        super(context, attributes);
        // Wheel order is expense, income, transfer, budget, each with its icon, colour and label
        // resource.
        actions = new ArrayList();
        actions.add(new SwipeAction(TransactionKind.EXPENSE, R.drawable.telbelia_2_icon_add_expense, R.color.telbelia_red, R.string.swipe_expense));
        actions.add(new SwipeAction(TransactionKind.INCOME, R.drawable.telbelia_2_icon_add_income, R.color.telbelia_green, R.string.swipe_income));
        actions.add(new SwipeAction(TransactionKind.TRANSACTION, R.drawable.telbelia_2_icon_add_transaction, R.color.telbelia_blue, R.string.make_transfer));
        actions.add(new SwipeAction(TransactionKind.BUDGET, R.drawable.telbelia_2_icon_budget, R.color.telbelia_blue_budget, R.string.budget_add_edit_title_add));
        // The button handles its own choices until a screen sets another listener.
        addEntryListener = this;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntryAdded(SwipeAction action) {
        switch (action.type) {
            case EXPENSE:
                // Expense, income and transaction map one-to-one to the matching RecordType of the
                // entry editor.
                activity.startActivity(AddEntryActivity.createIntent(activity, RecordType.EXPENSE));
                return;
            case INCOME:
                activity.startActivity(AddEntryActivity.createIntent(activity, RecordType.INCOME));
                return;
            case TRANSACTION:
                activity.startActivity(AddEntryActivity.createIntent(activity, RecordType.TRANSACTION));
                return;
            default:
                // Budget and any other kind open the budget editor with null as its second
                // argument.
                activity.startActivity(EditBudgetActivity.createIntent(activity, null));
        }
    }
}
