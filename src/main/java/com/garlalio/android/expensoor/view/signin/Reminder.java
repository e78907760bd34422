/*
 * Reminder setup screen: it shows an on/off toggle and a time picker pre-filled from stored
 * preferences, hiding the picker while the toggle is off. Toggle state and chosen time survive
 * activity recreation through the saved-instance bundle. The finish button writes all three values
 * to Preferences, applies them through ReminderSettings.setReminder and closes the screen.
 */
package com.garlalio.android.expensoor.view.signin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Preferences;
import com.garlalio.android.expensoor.view.ReminderSettings;
import com.garlalio.android.expensoor.view.control.CustomSpinnerTimePicker;
import com.garlalio.android.expensoor.view.control.OnOffToggleButton;

public class Reminder extends Activity {

    private CustomSpinnerTimePicker spinnerSetTime;
    private OnOffToggleButton toggleState;
    private Button buttonFinish;

    /**
     * Bundle keys used only by onSaveInstanceState and the restore in onCreate.
     */
    private static final String STATE_TOGGLE = "toggle";
    private static final String STATE_HOUR = "hour";
    private static final String STATE_MINUTE = "minute";

    @Override
    protected void onCreate  (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        initializeComponents();

        spinnerSetTime.setDisplayNever(false);
        spinnerSetTime.setValues(Preferences.getInstance(this).getReminderHour(), Preferences.getInstance(this).getReminderMinute());

        // The toggle starts on regardless of the stored reminder state. A saved bundle, when
        // present, overrides both this toggle value and the stored time.
        toggleState.setChecked(true);

        if (savedInstanceState != null) {
            toggleState.setChecked(savedInstanceState.getBoolean(STATE_TOGGLE));
            spinnerSetTime.setValues(savedInstanceState.getInt(STATE_HOUR), savedInstanceState.getInt(STATE_MINUTE));
        }

        // Visibility is set after any restore, so a toggle restored as off starts with the picker
        // hidden.
        spinnerSetTime.setVisibility(toggleState.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalyticsHelper.onActivityStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsHelper.onActivityStart(this);
        GoogleAnalyticsHelper.trackView(this, "/welcome/reminder");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_TOGGLE, toggleState.isChecked());
        outState.putInt(STATE_HOUR, spinnerSetTime.getHour());
        outState.putInt(STATE_MINUTE, spinnerSetTime.getMinute());
    }


    /**
     * Initialize this activity components.
     */
    private void initializeComponents() {
        setContentView(R.layout.view_registration_reminder);
        toggleState = (OnOffToggleButton) findViewById(R.id.toggle_state);
        spinnerSetTime = (CustomSpinnerTimePicker) findViewById(R.id.spinner_set_time);
        buttonFinish = (Button)findViewById(R.id.button_finish);

        buttonFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three values are saved first. setReminder then receives the state read back
                // through getReminderState, after these writes.
                Preferences.getInstance(Reminder.this).putAndSave("Telbelia_pref_reminder_state", toggleState.isChecked());
                Preferences.getInstance(Reminder.this).putAndSave("Telbelia_pref_reminder_hour", spinnerSetTime.getHour());
                Preferences.getInstance(Reminder.this).putAndSave("Telbelia_pref_reminder_minute", spinnerSetTime.getMinute());

                ReminderSettings.setReminder(Reminder.this, Preferences.getInstance(Reminder.this).getReminderState());

                finish();
            }
        });

        // Keeps the picker's visibility in step with each toggle click. The cast expects the
        // clicked view to be the ToggleButton itself.
        toggleState.addOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ToggleButton b = (ToggleButton) v;

                spinnerSetTime.setVisibility(b.isChecked() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
