/*
 * Holds an hour and minute that start at the current clock time. A touch opens the platform
 * TimePickerDialog seeded with the stored values and using the device's 24-hour setting. The
 * chosen time is written back through setValues, which formats the field text, and is then
 * forwarded to an optional outside listener. The field text is set only when setValues runs, and
 * displayNever is read only at that moment.
 */
package com.garlalio.android.expensoor.view.control;

import android.app.TimePickerDialog;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.garlalio.android.expensoor.util.SimpleDate;
import com.garlalio.android.expensoor.view.ReminderSettings;

public class CustomSpinnerTimePicker extends CustomSpinner {
    private int hour = 0;
    private int minute = 0;

    /**
     * Passed to ReminderSettings.getTime on each setValues call; changing it does not redraw text
     * already shown.
     */
    private boolean displayNever = true;

    private TimePickerDialog.OnTimeSetListener onTimeSetListener;

    public CustomSpinnerTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    private void initialize() {
        SimpleDate cal = new SimpleDate();
        this.hour = cal.getHours();
        this.minute = cal.getMinutes();

        setOnTouchActionUpListener(new OnTouchActionUpListener() {
            @Override
            public boolean onTouchUp(View view) {
                TimePickerDialog timePickerDialog = new TimePickerDialog(CustomSpinnerTimePicker.this.getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The own state is updated before the outside listener is called, so
                        // getHour and getMinute already return the new time inside that callback.
                        CustomSpinnerTimePicker.this.setValues(hourOfDay, minute);
                        if(CustomSpinnerTimePicker.this.onTimeSetListener != null) {
                            CustomSpinnerTimePicker.this.onTimeSetListener.onTimeSet(view, hourOfDay, minute);
                        }
                    }
                }, CustomSpinnerTimePicker.this.hour, CustomSpinnerTimePicker.this.minute, DateFormat.is24HourFormat(CustomSpinnerTimePicker.this.getContext()));
                timePickerDialog.show();
                return true;
            }
        });
    }

    public void setDisplayNever(boolean displayNever) {
        this.displayNever = displayNever;
    }

    /**
     * Stores the values without range checks and refreshes the text.
     */
    public void setValues(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;

        setValueFieldText(ReminderSettings.getTime(this.getContext(), this.hour, this.minute, true, displayNever, null));
    }

    public int getHour() {
        return this.hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        this.onTimeSetListener = onTimeSetListener;
    }
}
