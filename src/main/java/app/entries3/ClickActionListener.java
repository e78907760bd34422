/*
 * One click listener serves several screens. The action code fixed at construction picks the
 * branch, and that branch casts the target to its own type, so a mismatched pair throws
 * ClassCastException only when the view is clicked. The branches do the following: open a reminder
 * dialog prefilled from a list row; close the bank institution, tutorial, entry or location
 * screens; pass a tap on a closed swipe row on as an item click; flip a budget card and rotate its
 * icons; select a location row; or switch an exchange-rate dialog between a fixed and a refreshed
 * rate. Any code outside 0 to 8 falls through to the exchange-rate branch.
 */
package app.entries3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;

import app.dialogs.EntryBaseFragment;
import app.dialogs.ReminderListFragment;

import app.location.picker.LocationViewHolder;

import app.planning.store.PlanningEntry;
import app.planning.store.Period;

import app.pdf.TimeCache;

import app.ui.rate.ReminderDialogFragment;
import app.ui.rate.UpdateExchangeRateDialog;

import app.budget.card.ExpandListener;
import app.budget.card.ExpandableBudgetedCard;

import com.daimajia.swipe.SwipeLayout;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.location.SelectLocationActivity;
import com.garlalio.android.expensoor.activities.welcome.TutorialGreetingActivity;
import com.garlalio.android.expensoor.activities.welcome.TutorialMonthlyOverviewActivity;
import com.garlalio.android.expensoor.bank.mvp.institution.BankInstitutionsActivity;
import com.garlalio.android.expensoor.widgets.chartStream.StreamChart;

import java.util.List;


import org.joda.time.LocalTime;
import app.time.DateValue;

import ui.ActivityTargetWrapper;
import ui.RecordType;



// Handles clicks for several screens; the action selects the type of the target.
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Fixed at construction. Codes 0 to 8 each name a specific screen, and any other value means
     * the exchange-rate dialog.
     */
    public final int action;
    /**
     * The chosen branch casts this to its expected class, so it must agree with action.
     */
    public final Object target;
    public ClickActionListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Reused across branches: it holds the reminder number in case 0, the start angle in case
        // 5 and the clicked view id in the default branch.
        int number;
        switch (action) {
            case 0:
                // Case 0: a reminder row was tapped. Its position decides whether an existing
                // reminder is edited or a new one is added.
                ReminderViewHolder holder = (ReminderViewHolder) target;
                ValueBox callback = holder.callback;
                int position = holder.getPosition();
                ReminderListFragment fragment = (ReminderListFragment) callback.value;
                Period period;
                LocalTime time;
                // A position equal to the reminder count is the extra row after the last reminder.
                // It starts a new reminder with number 0, no period and 11:00. For example, with 3
                // reminders, position 3 adds a reminder and positions 0 to 2 edit one.
                if (position == ((List) fragment.viewModel.reminders.value).size()) {
                    number = 0;
                    period = null;
                    time = new LocalTime(11, 0);
                } else {
                    // Edits read the entry from the adapter's items at the same position, so the
                    // adapter list must index the same way as the view model's reminders.
                    PlanningEntry entry = (PlanningEntry) fragment.reminderAdapter.items.get(position);
                    number = entry.number;
                    period = entry.period;
                    // The stored time string is parsed, and only its hour and minute are kept in
                    // the LocalTime.
                    DateValue value = TimeCache.parseTime(entry.time);
                    time = new LocalTime(value.getHourOfDay(), value.getMinuteOfHour());
                }
                // The position and values are left on the fragment before the dialog opens. The
                // dialog itself receives only the entry type in its arguments.
                fragment.position = position;
                fragment.number = number;
                fragment.period = period;
                fragment.reminderAt = time;
                RecordType type = fragment.viewModel.entryType;
                Bundle arguments = new Bundle();
                arguments.putSerializable("entryType", type);
                ReminderDialogFragment reminderDialogFragment = new ReminderDialogFragment();
                reminderDialogFragment.setArguments(arguments);
                // The dialog is shown through the list fragment's child fragment manager under the
                // tag reminder_dialog.
                reminderDialogFragment.show(
                        fragment.getChildFragmentManager(),
                        "reminder_dialog"
                );
                break;
            case 1:
                // Case 1: closes the bank institution list. When a result was requested, result
                // code 105 is set before finishing, otherwise it just finishes.
                BankInstitutionsActivity bankInstitutionsActivity = (BankInstitutionsActivity) target;
                if (bankInstitutionsActivity.resultRequested) {
                    bankInstitutionsActivity.setResult(105);
                    bankInstitutionsActivity.finish();
                    break;
                } else {
                    bankInstitutionsActivity.finish();
                    break;
                }
            case 2:
                // Case 2: a tap on a closed swipe row is forwarded as an item click of the
                // enclosing AdapterView. An open row, a parent of another kind, or an invalid
                // position does nothing.
                SwipeLayout swipeLayout = (SwipeLayout) target;
                int i = SwipeLayout.H;
                if (swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                    ViewParent vp = swipeLayout.getParent();
                    if (vp instanceof AdapterView) {
                        AdapterView adapterView = (AdapterView) vp;
                        int position1 = adapterView.getPositionForView(swipeLayout);
                        if (position1 != AdapterView.INVALID_POSITION) {
                            // AdapterView children hold only visible rows, so the child index is
                            // the position minus the first visible position. For example, position
                            // 12 with first visible 10 is child 2.
                            adapterView.performItemClick(
                                    adapterView.getChildAt(
                                            position1 - adapterView.getFirstVisiblePosition()
                                    ),
                                    position1,
                                    adapterView.getAdapter().getItemId(position1)
                            );
                        }
                    }
                    break;
                }
                break;
            case 3:
                // Case 3: starts the monthly overview tutorial and finishes the greeting screen,
                // so it is removed from the back stack.
                TutorialGreetingActivity greetingActivity = (TutorialGreetingActivity) target;
                greetingActivity.startActivity(
                        new Intent(greetingActivity, TutorialMonthlyOverviewActivity.class)
                );
                greetingActivity.finish();
                break;
            case 4:
                // Case 4: only finishes the monthly overview tutorial.
                TutorialMonthlyOverviewActivity monthlyActivity = (TutorialMonthlyOverviewActivity) target;
                int option = TutorialMonthlyOverviewActivity.DEFAULT_OPTION;
                monthlyActivity.finish();
                break;
            case 5:
                // Case 5: toggles the card. Both angles come from the old state, so expanding
                // rotates 0 to 180 and collapsing rotates 180 to 0.
                ExpandableBudgetedCard expandableBudgetedCard = (ExpandableBudgetedCard) target;
                boolean expanded = expandableBudgetedCard.expanded;
                expandableBudgetedCard.expanded = !expanded;
                number = expanded ? 180 : 0;
                int i5 = expanded ? 0 : 180;
                // Pivot type 1 is RELATIVE_TO_SELF, and with 0.5 on both axes the icon turns about
                // its own centre.
                RotateAnimation rotateAnimation = new RotateAnimation(
                        number,
                        i5,
                        1,
                        0.5f,
                        1,
                        0.5f
                );
                rotateAnimation.setDuration(300L);
                rotateAnimation.setRepeatCount(0);
                // fillAfter keeps the icon at the end angle after the 300 ms run instead of
                // snapping back.
                rotateAnimation.setFillAfter(true);
                expandableBudgetedCard.binding.leftIcon.startAnimation(rotateAnimation);
                // The right icon gets its own animation instance with the same angles.
                RotateAnimation rotateAnimation2 = new RotateAnimation(
                        number,
                        i5,
                        1,
                        0.5f,
                        1,
                        0.5f
                );
                rotateAnimation2.setDuration(300L);
                rotateAnimation2.setRepeatCount(0);
                rotateAnimation2.setFillAfter(true);
                expandableBudgetedCard.binding.rightIcon.startAnimation(rotateAnimation2);
                ExpandListener listener = expandableBudgetedCard.budgetedListener;
                if (listener != null) {
                    // The new state goes to the listener only when one is set. The listener is
                    // cast to ActivityTargetWrapper and its target to StreamChart, so any other
                    // listener kind fails here.
                    boolean expanded2 = expandableBudgetedCard.expanded;
                    ((StreamChart) ((ActivityTargetWrapper) listener).target).setExpanded(expanded2);
                    break;
                }
            break;
            case 6:
                // Case 6: finishes the activity that hosts the entry fragment.
                EntryBaseFragment fragment2 = (EntryBaseFragment) target;
                fragment2.getActivity().finish();
                break;
            case 7:
                // Case 7: reports the holder's current position to its item as the selected
                // location.
                LocationViewHolder holder1 = (LocationViewHolder) target;
                holder1.item.onPositionSelected(holder1.getPosition());
                break;
            case 8:
                // Case 8: closes the location picker.
                SelectLocationActivity activity = (SelectLocationActivity) target;
                activity.finish();
                break;
            default:
                // Default: a radio button of the exchange-rate dialog. rbFixed sets a fixed rate,
                // rbRefresh clears it, and any other view only refreshes the dialog.
                UpdateExchangeRateDialog dialog = (UpdateExchangeRateDialog) target;
                number = view.getId();
                if (number != R.id.rbFixed) {
                    if (number == R.id.rbRefresh) {
                        dialog.listener.setFixedRate(false);
                    }
                } else {
                    dialog.listener.setFixedRate(true);
                }
                dialog.updateViews();
                break;
        }
    }
}
