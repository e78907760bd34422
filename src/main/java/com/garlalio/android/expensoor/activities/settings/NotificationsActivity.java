/*
 * Builds the notification settings through a view binding and keeps each switch and toggle in step
 * with a BooleanSetting loaded by key. Turning the reminder switch writes the on/off setting and
 * the time setting in one batch through the content resolver, reschedules the reminder, redraws
 * the reminder views and queues a sync. Each toggle carries its setting as a view tag and shares
 * NotificationsClickListener code 2. A TimePickerFragment is given a ReminderTimeSetListener as it
 * attaches.
 */
package com.garlalio.android.expensoor.activities.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.databinding.ActivitySettingsNotificationsBinding;

import app.dialog.TimePickerFragment;
import app.main.BaseToolbarActivity;
import app.main.FragmentAttachListener;
import app.reminders.ReminderScheduler;
import app.settings.NotificationsClickListener;
import app.settings.ReminderTimeSetListener;
import app.sync.batch.SyncScheduler;
import ui.BatchOperationList;
import ui.BooleanSetting;

/**
 * The daily reminder (on or off, and its time) and which notifications come in the app or by
 * e-mail. Each change is saved as a setting and synced.
 */
public final class NotificationsActivity extends BaseToolbarActivity implements FragmentAttachListener {
    public static final int defaultFlag = 0;
    public static final int STABLE_FLAGS = 0;
    /**
     * The format is "hour:minute": hour 20, minute 0, which refreshReminderViews shows as "20:00".
     */
    private static final String DEFAULT_REMINDER_TIME = "20:0";

    public ActivitySettingsNotificationsBinding binding;
    /** The reminder's time, "hour:minute". */
    public BooleanSetting reminderSetting;
    /**
     * Its value is stored as the text "true" or "false".
     */
    public BooleanSetting reminderEnabledSetting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsNotificationsBinding.inflate(getLayoutInflater(), (ViewGroup) findViewById(R.id.mainContent), true);
        toolbar.setTitle("Notifications");
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(new NotificationsClickListener(this, 0));
        reminderSetting = new BooleanSetting(this, "notification_reminder_time");
        // A null value means nothing is stored for this key yet, so the default time is used.
        if (reminderSetting.value == null) {
            reminderSetting.value = DEFAULT_REMINDER_TIME;
        }
        reminderEnabledSetting = new BooleanSetting(this, "notification_reminder_app");
        binding.lReminder.setOnClickListener(new NotificationsClickListener(this, 1));
        // The stored state is set before the listener is attached. Otherwise this initial
        // setChecked would run setReminderEnabled, writing the settings and queuing a sync on
        // every open.
        binding.swSettingsReminder.setChecked(reminderEnabledSetting.isEnabled());
        binding.swSettingsReminder.setOnCheckedChangeListener((button, checked) -> setReminderEnabled(checked));
        // Each of the ten toggles is bound to its own key, one per notification type and channel.
        bindToggle(binding.ivToggleDueApp, "notification_due_app");
        bindToggle(binding.ivToggleDueEmail, "notification_due_email");
        bindToggle(binding.ivToggleBudgetsApp, "notification_budgets_app");
        bindToggle(binding.ivToggleBudgetsEmail, "notification_budgets_email");
        bindToggle(binding.ivToggleHintsApp, "notification_hints_app");
        bindToggle(binding.ivToggleHintsEmail, "notification_hints_email");
        bindToggle(binding.ivToggleNewsApp, "notification_news_app");
        bindToggle(binding.ivToggleNewsEmail, "notification_news_email");
        bindToggle(binding.ivToggleReports, "notification_reports_email");
        bindToggle(binding.ivToggleMissYouEmail, "notification_miss_you_email");
        refreshReminderViews();
    }

    private void bindToggle(ImageView view, String key) {
        BooleanSetting setting = new BooleanSetting(this, key);
        // The setting travels with the view as its tag, and the view's selected state starts from
        // the stored value.
        view.setTag(setting);
        view.setSelected(setting.isEnabled());
        updateToggle(view, setting.isEnabled());
        // All ten toggles share listener code 2 and are told apart only by their view and tag.
        view.setOnClickListener(new NotificationsClickListener(this, 2));
    }

    /** A toggle shows a check when on and a cross when off. */
    public void updateToggle(View view, boolean on) {
        ((ImageView) view).setImageResource(on ? R.drawable.circle_icon_success : R.drawable.ic_cross);
    }

    private void setReminderEnabled(boolean enabled) {
        reminderEnabledSetting.value = enabled ? "true" : "false";
        // The setting is marked dirty after its value changes and before its operations are
        // collected.
        reminderEnabledSetting.markDirty();
        BatchOperationList operations = new BatchOperationList();
        // Both settings go into one batch, which is committed once through the content resolver.
        reminderEnabledSetting.addOperations(operations, null);
        reminderSetting.addOperations(operations, null);
        operations.commit(getContentResolver());
        // The value must be "hour:minute" with integer parts. For example, "20:0" gives hour 20
        // and minute 0, which are passed to ReminderScheduler together with the new on/off state.
        String[] time = reminderSetting.value.split(":");
        ReminderScheduler.schedule(this, enabled, Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        refreshReminderViews();
        // The sync is queued only after the local commit and redraw.
        SyncScheduler.schedule(this, null, null);
    }

    /** The reminder's time, and its row only while the reminder is on. */
    public void refreshReminderViews() {
        String[] time = reminderSetting.value.split(":");
        // The minute is padded to two digits and the hour is not, so "8:5" is shown as "8:05".
        binding.bReminderTime.setText(String.format("%d:%02d", Integer.parseInt(time[0]), Integer.parseInt(time[1])));
        // GONE hides the time row without leaving empty space while the reminder is off.
        binding.lReminder.setVisibility(reminderEnabledSetting.isEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attachFragment(Fragment fragment) {
        // The picker gets its listener when it attaches to this activity, not when it is created.
        if (fragment instanceof TimePickerFragment) {
            ((TimePickerFragment) fragment).listener = new ReminderTimeSetListener(this, 0);
        }
    }
}
