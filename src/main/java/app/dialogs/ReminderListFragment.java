/*
 * Lists an entry's reminders from viewModel.reminders and wires up the dialogs used to add them.
 * attachFragment matches child dialogs by tag and gives them the draft time, interval and period
 * plus an ActionHandler. Those draft values survive recreation through onSaveInstanceState and the
 * restore at the start of onCreateView. The list is redrawn by an EntryFieldObserver that lives as
 * long as the view, and addReminder caps the list at five entries.
 */
package app.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.entries3.ValueBox;
import app.dialog.ConfirmationDialog;
import app.dialog.TimePickerFragment;
import app.entries3.EntryReminderAdapter;
import app.listeners.DialogActionListener;
import app.listeners.SessionManager;
import app.main.FragmentAttachListener;
import app.planning.store.Period;
import app.planning.store.PlanningEntry;
import app.settings.ReminderTimeSetListener;
import app.support.ActionHandler;
import org.joda.time.LocalTime;
import app.ui.rate.ReminderDialogFragment;
import app.ui.rate.ReminderIntervalDialog;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.WrappedRecyclerView;

import ipc.CharUtils;

import java.util.ArrayList;
import java.util.List;

public class ReminderListFragment extends Fragment implements FragmentAttachListener {

    public EntryFieldObserver reminderObserver;

    public WrappedRecyclerView remindersList;
    public EntryFormState viewModel;
    public EntryReminderAdapter reminderAdapter;
    public SessionManager userSession;
    public FragmentActivity activity;

    /**
     * Draft reminder values handed to the reminder dialog; all four are saved and restored under
     * the "state_" keys.
     */
    public int position;
    public int number;
    public Period period;
    public LocalTime reminderAt;

    @Override
    public void attachFragment(Fragment fragment) {
        // One ActionHandler with code 12 serves every branch. The interval dialog and the time
        // picker get wrappers around it with codes 18 and 1.
        ActionHandler presenter = new ActionHandler(this, 12);

        // The tags are distinct, so at most one branch matches even though this one has no return.
        if ("reminder_dialog".equals(fragment.getTag())) {
            ReminderDialogFragment dialog = (ReminderDialogFragment) fragment;

            dialog.time = reminderAt;
            dialog.initialInterval = number;
            dialog.initialPeriod = period;
            dialog.presenter = presenter;
        }

        if ("custom_reminder".equals(fragment.getTag())) {
            final ReminderIntervalDialog intervalDialog = (ReminderIntervalDialog) fragment;
            intervalDialog.presenter = new ActionHandler(presenter, 18);

            return;
        }

        if ("dialog_time".equals(fragment.getTag())) {
            final TimePickerFragment timePickerFragment = (TimePickerFragment) fragment;
            timePickerFragment.listener = new ReminderTimeSetListener(presenter, 1);

            return;
        }

        // A confirmation dialog tagged "upgrade_notice" gets a DialogActionListener with code 7 as
        // its positive action.
        if("upgrade_notice".equals(fragment.getTag())) {
            ((ConfirmationDialog)fragment).positiveListener = new DialogActionListener(this, 7);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ViewGroup root  = (ViewGroup) getView();

        // Runs for every request code. Once the user's limits allow reminders, the root's child at
        // index 1 is hidden.
        boolean hasSubscription = userSession.currentUser.user.getLimits().getReminders();

        View content = root.getChildAt(1);
        if (content != null && hasSubscription) {
            content.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        userSession = ((App) activity.getApplicationContext()).appComponent.sessionManager();

        FragmentAttachListener parentFragment = (FragmentAttachListener) getParentFragment();
        // The parent is called before viewModel is read below, so it must assign viewModel there.
        parentFragment.attachFragment(this);

        View view = inflater.inflate(R.layout.fragment_entry_reminder, container, false);

        if (null != savedInstanceState) {
            this.position = (int) savedInstanceState.getInt("state_position");
            this.number = (int) savedInstanceState.getInt("state_number");
            this.period = (Period) savedInstanceState.getSerializable("state_period");
            this.reminderAt = (LocalTime) savedInstanceState.getSerializable("state_at");
        }

        remindersList = (WrappedRecyclerView) view.findViewById(R.id.lvReminders);
        // The adapter is set on the list after the observer is registered, and notifyChange then
        // fills it with the current reminders immediately.
        reminderAdapter = new EntryReminderAdapter(activity, new ValueBox(this, 8));
        reminderObserver = new EntryFieldObserver(this, 5);
        viewModel.reminders.addOnPropertyChangedCallback(reminderObserver);
        remindersList.setAdapter(reminderAdapter);
        viewModel.reminders.notifyChange();

        boolean hasSubscription = userSession.currentUser.user.getLimits().getReminders();
        // The notice is shown only when the user's limits do not include reminders.
        CharUtils.showUpgradeNotice(getActivity(), this, (ViewGroup) view, !hasSubscription, getResources().getDrawable(2131231118), 2);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        viewModel.reminders.removeOnPropertyChangedCallback(this.reminderObserver);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // The keys match those read in onCreateView; a renamed key would silently restore defaults
        // (0 or null).
        outState.putSerializable("state_position", this.position);
        outState.putSerializable("state_number", this.number);
        outState.putSerializable("state_period", this.period);
        outState.putSerializable("state_at", this.reminderAt);
    }

    /**
     * Copies the stored list so the original is never modified and setValue receives a new object.
     * With four reminders the new one becomes the fifth; with five already present it throws
     * before anything changes.
     */
    public void addReminder(PlanningEntry reminderEntry) throws Exception {
        ArrayList<PlanningEntry> existing = new ArrayList<PlanningEntry>((List<PlanningEntry>) viewModel.reminders.value);
        if (existing.size() >= 5) {
            throw new Exception("More than 5 reminders are not allowed.");
        }

        existing.add(reminderEntry);
        viewModel.reminders.setValue(existing,true);
    }
}
