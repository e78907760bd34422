/*
 * Turns a dialog button click into one of seventeen numbered behaviours (cases 0 to 16) plus a
 * default, each casting the stored target to the screen or dialog it expects and acting on it. The
 * action code and target are fixed at construction, so the caller must pair them correctly; a
 * mismatch only surfaces at click time as a ClassCastException. List-style dialogs are decoded
 * from the clicked index `which`, while form-style dialogs are read from picker values or fields
 * on the target. Results are written back into the target (view model values, reminder list
 * fields, activity results) rather than returned.
 */
package app.listeners;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.ConfigureShortcutWidgetActivity;
import com.garlalio.android.expensoor.activities.account.delete.AccountDeleteActivity;
import com.garlalio.android.expensoor.activities.budget.details.BudgetDetailsActivity;
import com.garlalio.android.expensoor.activities.budget.edit.EditBudgetActivity;
import com.garlalio.android.expensoor.activities.entry.edit.AddEntryActivity;
import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity;
import com.garlalio.android.expensoor.activities.upgradepro.LearnMoreActivity;
import com.garlalio.android.expensoor.activities.welcome.SignUpActivity;
import com.garlalio.android.expensoor.bank.mvp.connection.create.login.BankLoginActivity;
import com.garlalio.android.expensoor.model.budget.BudgetModifiers;
import com.garlalio.android.expensoor.sync.resource.BudgetsResource;

import app.accountsdrawer.TimeSpanPresetsFragment;
import app.core2.Holder;
import app.dialog.ProLimitDialog;
import app.dialogs.ReminderListFragment;
import app.dialogs.UpdateScope;
import app.planning.store.Period;
import app.planning.store.PlanningEntry;
import app.support.ActionHandler;
import app.sync3.SyncUtils;
import app.ui.rate.EndRepeatDialogFragment;
import app.ui.rate.ReminderDialogFragment;
import app.ui.rate.ReminderIntervalDialog;
import app.ui.rate.RepeatCustomDialogFragment;
import app.util2.Helpers;
import budget.ui.RepeatDialogCallbacks;
import budget.ui.RepeatDialogFragment;
import budget.types.RecurrenceInterval;
import budget.types.RolloverMode;
import welcome.StartingStepsFragment;
import coroutines.CoroutineHelper;
import logging.AppLog;
import popup.ExportFilter;
import popup.PopupController;
import app.bank3.MultiCallback;
import ui.RepeatFrequency;
import resources.ResourceLoader;
import app.coroutine2.ScopeHost;
import app.coroutine2.StepsLoader;

import entry.actions.EntryAction;
import app.time.DateValue;
import org.joda.time.Chronology;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalTime;
import ui.BatchOperationList;
import ui.BudgetRecord;
import ui.RecordType;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Dialog button handler shared by several screens; {@link #action} selects what a click does
 * with {@link #target}.
 */
public final class ActionClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 16 have their own case, and any other value falls
     * to the reminder branch in default. Action 0 is in ActionClickListenerInternals.
     */
    public final int action;

    /**
     * The object the chosen branch casts and acts on. For action 9 it is a WeakReference to the
     * controller, not the controller itself, and the default branch expects a
     * ReminderDialogFragment.
     */
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object target = this.target;
        switch (this.action) {
            case 0:
                ActionClickListenerInternals.onClick(this, dialog, which);
                return;
            case 1: {
                ConfigureShortcutWidgetActivity activity = (ConfigureShortcutWidgetActivity) target;
                RecordType recordType = RecordType.EXPENSE;
                int labelRes = R.string.widget_option_expense;
                int iconRes = 2131231279;
                // Expense is the starting choice; index 1 switches to income, index 2 to
                // transaction, and any other index keeps expense.
                if (which == 1) {
                    labelRes = R.string.widget_option_income;
                    recordType = RecordType.INCOME;
                    iconRes = 2131231277;
                } else if (which == 2) {
                    labelRes = R.string.widget_option_transaction;
                    recordType = RecordType.TRANSACTION;
                    iconRes = 2131231278;
                }
                int requestCode = AddEntryActivity.requestCode;
                // This is the intent the shortcut will fire; it carries the record type's value
                // under entry_type_string.
                Intent intent = new Intent(activity, AddEntryActivity.class);
                intent.putExtra("entry_type_string", recordType.value);
                // The result uses the launcher shortcut extras: a display name, the intent to
                // launch and an icon resource.
                Intent result = new Intent();
                result.putExtra("android.intent.extra.shortcut.NAME", activity.getString(labelRes));
                result.putExtra("android.intent.extra.shortcut.INTENT", intent);
                result.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(activity, iconRes));
                // -1 is Activity.RESULT_OK, so the caller receives the shortcut result before the
                // configuration screen closes.
                activity.setResult(-1, result);
                activity.finish();
                return;
            }
            case 2:
                // cancel() is used rather than dismiss(), so any cancel listener on the dialog
                // also fires.
                dialog.cancel();
                ((AccountDeleteActivity) target).finish();
                return;
            case 3:
                dialog.dismiss();
                ((BankLoginActivity) target).finish();
                return;
            case 4: {
                // Deletes the whole recurrence chain in one batch, commits it, starts a sync, then
                // closes the details screen.
                BudgetDetailsActivity activity = (BudgetDetailsActivity) target;
                BudgetRecord budget = activity.budget;
                BatchOperationList batch = new BatchOperationList();
                ContentResolver contentResolver = activity.getContentResolver();
                // The whole recurrence chain: the root budget and every iteration pointing to it
                ArrayList budgets = budget.queryList("parent = ? OR _id = ?", "recurrenceIteration DESC",
                        new String[]{budget.parentId.isEmpty() ? budget.localId : budget.parentId,
                                budget.parentId.isEmpty() ? budget.localId : budget.parentId});
                // The chain key is the parent id for an iteration and the budget's own local id
                // for a root; ordering by recurrenceIteration DESC adds deletes for later
                // iterations before earlier ones.
                int size = budgets.size();
                for (int index = 0; index < size; index++) {
                    BudgetRecord next = (BudgetRecord) budgets.get(index);
                    ContentValues contentValues = new ContentValues();
                    // Only iterations, meaning rows with a non-empty parentId, get syncState set
                    // to synced in their delete values; the root gets an empty ContentValues.
                    if (!next.parentId.isEmpty()) {
                        contentValues.put("syncState", "synced");
                    }
                    next.addDeleteOperation(batch, contentValues);
                }
                // Nothing touches the provider until commit; before that the batch only collects
                // the delete operations.
                batch.commit(contentResolver);
                // The sync runs after the local deletes are committed and uses the entity id of
                // the budget the screen showed.
                BudgetsResource.sync(activity, activity.budget.entityId);
                activity.finish();
                return;
            }
            case 5: {
                RepeatDialogFragment fragment = (RepeatDialogFragment) target;
                RepeatDialogCallbacks callbacks = fragment.callbacks;
                // The picker's number is stored as the view model's frequency, and the interval
                // read from the fragment is stored as its periodType.
                int value = fragment.intervalPicker.getValue();
                RecurrenceInterval frequency = RepeatDialogFragment.readFrequency(fragment);
                EditBudgetActivity activity = callbacks.activity;
                activity.viewModel.frequency.setValue(value, true);
                activity.viewModel.periodType.setValue(frequency, true);
                return;
            }
            case 6: {
                // ALL is the fallback, so any index other than 0, 1 or 2 behaves like index 1.
                RolloverMode rolloverMode = RolloverMode.ALL;
                if (which == 0) {
                    rolloverMode = RolloverMode.TAIL;
                } else if (which == 1) {
                    rolloverMode = RolloverMode.ALL;
                } else if (which == 2) {
                    rolloverMode = RolloverMode.THIS_BUDGET_PERIOD;
                }
                EditBudgetActivity activity = (EditBudgetActivity) target;
                ((BudgetModifiers) activity.budget.modifiers).scope = rolloverMode;
                activity.onModifiersChanged();
                return;
            }
            case 7: {
                ProLimitDialog proLimitDialog = (ProLimitDialog) target;
                // Opens the upgrade info screen, using the dialog's host activity as the context
                // for the intent.
                proLimitDialog.startActivity(LearnMoreActivity.createIntent(proLimitDialog.getActivity()));
                return;
            }
            case 8:
                ((TimeSpanPresetsFragment) target).updateSelection();
                return;
            case 9: {
                // The controller is held weakly so the dialog does not keep it alive
                Reference reference = (WeakReference) target;
                // The referent is cleared once the controller is garbage collected, so a null
                // check comes before closing.
                if (reference.get() != null) {
                    ((PopupController) reference.get()).close(true);
                }
                return;
            }
            case 10:
                ((ExportFilter) target).controller.close(true);
                return;
            case 11: {
                SignUpActivity activity = (SignUpActivity) target;
                // Restarts onboarding, built with argument 4, and attaches the sign-up form data
                // under the key for a terms-of-service failure.
                Intent intent = OnboardingActivity.createIntent(activity, 4);
                intent.putExtra("key_form_data_that_failed_with_tos_error", activity.formData);
                activity.startActivity(intent);
                return;
            }
            case 12: {
                ScopeHost viewModel = ((StartingStepsFragment) target).viewModel;
                // Launches a coroutine on the starting-steps view model that runs a StepsLoader
                // built with 1 and that view model; the click returns without waiting for it.
                CoroutineHelper.launch(viewModel, null, null, (scope, continuation) -> new StepsLoader(1, viewModel).run(continuation), 3);
                return;
            }
            case 13: {
                AddEntryActivity activity = (AddEntryActivity) target;
                UpdateScope updateScope;
                // Index 0 maps to CURRENT, 1 to TAIL and 2 to ALL; any other index throws.
                if (which == 0) {
                    updateScope = UpdateScope.CURRENT;
                } else if (which == 1) {
                    updateScope = UpdateScope.TAIL;
                } else if (which == 2) {
                    updateScope = UpdateScope.ALL;
                } else {
                    throw new RuntimeException("Invalid index");
                }
                AppLog.logger.log("Selected scope: %s", new Object[]{updateScope.toString()});
                // The per-scope action table is built on the first scope choice and reused by
                // later clicks on the same activity.
                if (activity.scopeActions == null) {
                    activity.scopeActions = SyncUtils.buildRepeatActions(activity.periodCalculator, activity.entry, activity.model, activity.initialEntry);
                }
                EntryAction[] actions = activity.scopeActions.get(updateScope);
                // Runs the actions for the chosen scope through SyncUtils with a new, empty batch
                // list and the activity's own collaborators.
                SyncUtils.runSyncActions(activity.getBaseContext(), actions, activity.getContentResolver(), activity.model, activity.sessionManager, activity.widgetRegistry, activity.filterState, new BatchOperationList(), activity);
                return;
            }
            case 14: {
                ReminderIntervalDialog intervalDialog = (ReminderIntervalDialog) target;
                ActionHandler presenter = intervalDialog.presenter;
                int interval = intervalDialog.intervalPicker.getValue();
                int frequency = intervalDialog.frequencyPicker.getValue();
                Period period;
                // Frequency picker index 0 to 3 maps to day, week, month and year; anything else
                // throws. For example, interval 3 with index 1 stores 3 and WEEK.
                if (frequency == 0) {
                    period = Period.DAY;
                } else if (frequency == 1) {
                    period = Period.WEEK;
                } else if (frequency == 2) {
                    period = Period.MONTH;
                } else if (frequency == 3) {
                    period = Period.YEAR;
                } else {
                    throw new RuntimeException("Invalid drop down frequency value.");
                }
                // The reminder list is two handler hops away: the dialog's presenter targets
                // another handler whose target is the list. The values are only staged here; the
                // default branch later reads number and period from it.
                ReminderListFragment reminderList = (ReminderListFragment) ((ActionHandler) presenter.target).target;
                reminderList.number = interval;
                reminderList.period = period;
                return;
            }
            case 15: {
                RepeatCustomDialogFragment repeatDialog = (RepeatCustomDialogFragment) target;
                MultiCallback presenter = repeatDialog.presenter;
                int interval = repeatDialog.intervalPicker.getValue();
                int frequency = repeatDialog.frequencyPicker.getValue();
                RepeatFrequency repeatFrequency;
                // This uses the same 0 to 3 mapping as action 14, but to repeat frequencies.
                if (frequency == 0) {
                    repeatFrequency = RepeatFrequency.DAILY;
                } else if (frequency == 1) {
                    repeatFrequency = RepeatFrequency.WEEKLY;
                } else if (frequency == 2) {
                    repeatFrequency = RepeatFrequency.MONTHLY;
                } else if (frequency == 3) {
                    repeatFrequency = RepeatFrequency.YEARLY;
                } else {
                    throw new RuntimeException("Invalid drop down frequency value.");
                }
                ((Holder) presenter.getTarget()).onOptionSelected(interval, "", repeatFrequency);
                return;
            }
            case 16: {
                EndRepeatDialogFragment endRepeatDialog = (EndRepeatDialogFragment) target;
                // The end-repeat presenter receives the same dialog and index before the fragment
                // dismisses itself.
                endRepeatDialog.presenter.onClick(dialog, which);
                endRepeatDialog.dismiss();
                return;
            }
            default: {
                // Reached by any action outside 0 to 16. It applies the reminder edit staged on
                // the list, for example by action 14.
                ReminderListFragment reminderList = (ReminderListFragment) ((ReminderDialogFragment) target).presenter.target;
                int position = reminderList.position;
                int number = reminderList.number;
                Period period = reminderList.period;
                LocalTime reminderAt = reminderList.reminderAt;
                // A position below the list size means an existing reminder is being edited; for
                // example, position 2 in a list of 3 edits the third entry.
                if (position < ((List) reminderList.viewModel.reminders.value).size()) {
                    if (period == null) {
                        // No period chosen: the edited reminder is removed
                        ArrayList reminders = new ArrayList<>((Collection) reminderList.viewModel.reminders.value);
                        reminders.remove(position);
                        reminderList.viewModel.reminders.setValue(reminders, true);
                    } else {
                        // A temporary entry builds the new values, then only number, period and
                        // time are copied onto the existing entry, so its other fields are kept.
                        PlanningEntry planningEntry = new PlanningEntry(reminderList.activity);
                        planningEntry.number = number;
                        planningEntry.period = period;
                        // withZone(null) switches to the default time zone. Setting the LocalTime
                        // fields onto the current instant gives today's date at the reminder time,
                        // e.g. 09:30 set at 14:00 gives today 09:30.
                        Chronology chronology = reminderAt.getChronology().withZone(null);
                        long millis = chronology.set(reminderAt, DateTimeUtils.currentTimeMillis());
                        planningEntry.setTime(new DateValue(millis, chronology));
                        // The list copy is passed back through setValue so observers of reminders
                        // receive an updated value.
                        ArrayList reminders = new ArrayList<>((Collection) reminderList.viewModel.reminders.value);
                        PlanningEntry existing = (PlanningEntry) reminders.get(position);
                        existing.number = planningEntry.number;
                        existing.period = planningEntry.period;
                        existing.time = planningEntry.time;
                        reminderList.viewModel.reminders.setValue(reminders, true);
                    }
                } else if (period != null) {
                    PlanningEntry planningEntry = new PlanningEntry(reminderList.activity);
                    planningEntry.number = number;
                    planningEntry.period = period;
                    Chronology chronology = reminderAt.getChronology().withZone(null);
                    long millis = chronology.set(reminderAt, DateTimeUtils.currentTimeMillis());
                    planningEntry.setTime(new DateValue(millis, chronology));
                    // Any failure from addReminder is printed and rethrown as an unchecked error
                    // about the reminder count.
                    try {
                        reminderList.addReminder(planningEntry);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException("Invalid number of reminders.");
                    }
                }
                return;
            }
        }
    }

    /**
     * Pairs a target with an action code; the target must be of the type that action's branch
     * casts to.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * A shortcut for action 9 that wraps the controller in a WeakReference, which is the form that
     * branch expects.
     */
    public ActionClickListener(PopupController controller) {
        this.action = 9;
        this.target = new WeakReference<>(controller);
    }
}
