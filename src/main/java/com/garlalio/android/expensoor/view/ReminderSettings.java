/*
 * Lets the user switch a daily reminder on or off and pick its time, saving every change to
 * Preferences and rescheduling the alarm straight away. onCreate loads the toggle, hour and minute
 * from Preferences, then lets saved instance state override them after a recreation; the time
 * picker is visible only while the toggle is checked. Both listeners write all three preference
 * values and then call setReminder with the stored state. setReminder reads the hour and minute
 * back from Preferences rather than taking them as arguments, so they must be saved before it
 * runs. getTime formats a reminder time for display elsewhere.
 */
package com.garlalio.android.expensoor.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.ReminderReceiver;
import com.garlalio.android.expensoor.component.Activity;
import com.garlalio.android.expensoor.util.GoogleAnalyticsHelper;
import com.garlalio.android.expensoor.util.Preferences;
import com.garlalio.android.expensoor.view.control.CustomSpinnerTimePicker;
import com.garlalio.android.expensoor.view.control.OnOffToggleButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReminderSettings extends Activity{
	
	/**
	 * Bundle keys that keep the on-screen toggle and time across recreation; they are written in
	 * onSaveInstanceState and read in onCreate.
	 */
	private static final String STATE_TIME_HOUR = "hour";
	private static final String STATE_TIME_MINUTE = "minute";
	private static final String STATE_TOGGLE_BUTTON = "toggle";
	
	private OnOffToggleButton toggleState;
	private CustomSpinnerTimePicker spinnerSetTime;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initializeComponents();
		
		spinnerSetTime.setDisplayNever(false);
		spinnerSetTime.setValues(Preferences.getInstance(this).getReminderHour(), Preferences.getInstance(this).getReminderMinute());
		toggleState.setChecked(Preferences.getInstance(this).getReminderState());
		
		// Applied after the preference values, so after a recreation the restored screen state
		// wins.
		if (savedInstanceState != null) {
			toggleState.setChecked(savedInstanceState.getBoolean(STATE_TOGGLE_BUTTON));
			spinnerSetTime.setValues(savedInstanceState.getInt(STATE_TIME_HOUR) , savedInstanceState.getInt(STATE_TIME_MINUTE));
		}
		// Computed after any restore, so the picker's visibility matches the final toggle state.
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
		GoogleAnalyticsHelper.trackView(this, "/settings/reminder");
	} 
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_TOGGLE_BUTTON, toggleState.isChecked());
		outState.putInt(STATE_TIME_HOUR, spinnerSetTime.getHour());
		outState.putInt(STATE_TIME_MINUTE, spinnerSetTime.getMinute());
	}

	private void initializeComponents() {
		setContentView(R.layout.view_reminder);
		
		toggleState = (OnOffToggleButton) findViewById(R.id.toggle_state);
		spinnerSetTime = (CustomSpinnerTimePicker) findViewById(R.id.spinner_set_time);
		
		spinnerSetTime.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// All three values are saved before setReminder, because it reads the hour, minute
				// and state back from Preferences.
				Preferences.getInstance(ReminderSettings.this).putAndSave("Telbelia_pref_reminder_state", toggleState.isChecked());
				Preferences.getInstance(ReminderSettings.this).putAndSave("Telbelia_pref_reminder_hour", spinnerSetTime.getHour());
				Preferences.getInstance(ReminderSettings.this).putAndSave("Telbelia_pref_reminder_minute", spinnerSetTime.getMinute());
				setReminder(ReminderSettings.this, Preferences.getInstance(ReminderSettings.this).getReminderState());
			}
		});
		
		toggleState.addOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ToggleButton button = (ToggleButton) view;
				// Shows or hides the picker from the button's new checked state before the values
				// are saved.
				spinnerSetTime.setVisibility(button.isChecked() ? View.VISIBLE : View.GONE);
				Preferences.getInstance(ReminderSettings.this).putAndSave("Telbelia_pref_reminder_state", toggleState.isChecked());
				Preferences.getInstance(ReminderSettings.this).putAndSave("Telbelia_pref_reminder_hour", spinnerSetTime.getHour());
				Preferences.getInstance(ReminderSettings.this).putAndSave("Telbelia_pref_reminder_minute", spinnerSetTime.getMinute());
				setReminder(ReminderSettings.this, Preferences.getInstance(ReminderSettings.this).getReminderState());
			}
		});
		
	}
	
	/**
	 * Returns neverText, or the string resource when neverText is null, only when the reminder is
	 * off and displayNever is true. Otherwise it formats the time in the device's clock style,
	 * e.g. hour 13 and minute 7 gives 13:07 in 24-hour mode and 1:07 with the PM marker in 12-hour
	 * mode.
	 */
	public static String getTime(Context context, int hour, int minute, boolean state, boolean displayNever, String neverText) {
		
		String rv;
		
		if (!state && displayNever) {
			if (neverText == null) {
				rv = context.getString(R.string.view_reminder_never);
			} else {
				rv = neverText;
			}
		} else {
			SimpleDateFormat timeFormat;
			if (DateFormat.is24HourFormat(context)) {
				// In "H" hours run 0 to 23, so hour 0, minute 5 is shown as 0:05. The 12-hour
				// pattern shows it as 12:05 with the AM marker.
				timeFormat = new SimpleDateFormat("H:mm");
			} else {
				timeFormat = new SimpleDateFormat("h:mm aa");
			}
			
			Date dt = new Date();
			
			// only the hour and minute of the current date are replaced
			dt.setHours(hour);
			dt.setMinutes(minute);
			rv = timeFormat.format(dt);
		}
		
		return rv;
	}
	
	/**
	 * Sets the daily repeating reminder alarm to fire at the hour and minute
	 * stored in the preferences, or cancels it.
	 * @param context
	 * @param state Decides whether to set or remove the alarm
	 */
	public static void setReminder(Context context, boolean state){
		
		// Built the same way when setting and when cancelling, so the cancel call matches the
		// alarm set earlier.
		PendingIntent pendingIntent = getReminderReceiverIntent(context);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

		if(state){
			// The first trigger is today, or tomorrow when that time of day has already passed.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, Preferences.getInstance(context).getReminderHour());
			calendar.set(Calendar.MINUTE, Preferences.getInstance(context).getReminderMinute());
			// Seconds and milliseconds are cleared, so the alarm fires at the start of the chosen
			// minute and the past-time check compares whole minutes.
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.set(Calendar.SECOND, 0);
			// E.g. at 09:30 with a 09:00 reminder, the time has passed, so the first trigger
			// becomes 09:00 tomorrow; a time equal to now also counts as passed.
			if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			
			// RTC uses wall-clock time and does not wake the device. Setting it again with the
			// same pending intent replaces the earlier alarm.
			alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		}
		else {
			alarmManager.cancel(pendingIntent);
		}
	}
	
	private static PendingIntent getReminderReceiverIntent(Context context){
		Intent intent = new Intent(context, ReminderReceiver.class);
		// Request code 0 and a fixed target make every call yield a matching pending intent, which
		// lets setReminder replace or cancel the one alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		return pendingIntent;
	}
	
}
