/*
 * Date selector with yesterday, today and custom presets. The constructor inflates the layout,
 * labels the preset buttons from the current day and attaches a ClickListener to each. updateDate
 * is the single entry point for changing the date: it checks the matching preset and notifies the
 * DateChangeListener only when the calendar day actually changes.
 */
package app.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import app.pdf.DateFormats;
import app.time.DateValue;
import org.joda.time.Days;
import app.ui.extras.HarmonicaHeaderView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;

public abstract class DatePickerView extends LinearLayout {
    public DateValue date;
    public final RadioGroup presetGroup;
    public final Button yesterdayButton;
    public final Button todayButton;
    public final Button customButton;
    public DateChangeListener listener;
    /**
     * fragmentManager and dialogTag are read by the custom button's handler, so they must be set
     * before that button is used.
     */
    public FragmentManager fragmentManager;
    public String dialogTag;

    public DatePickerView(Context context) {
        super(context);

        // The cast means only HarmonicaHeaderView instances can run this constructor; any other
        // subclass throws here.
        HarmonicaHeaderView header = (HarmonicaHeaderView) this;
        ClickListener yesterdayClickListener = new ClickListener(header, 0);
        ClickListener todayClickListener = new ClickListener(header, 1);
        ClickListener customClickListener = new ClickListener(header, 2);

        DateFormats df = ((App)getContext().getApplicationContext()).appComponent.dateFormats();

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view itself, so the buttons are looked up as its
        // children.
        View view = li.inflate(R.layout.view_date_picker, this, true);

        presetGroup = view.findViewById(R.id.rgPresets);
        yesterdayButton = view.findViewById(R.id.btnYesterday);
        todayButton = view.findViewById(R.id.btnToday);
        customButton = view.findViewById(R.id.btnCustom);
        DateValue today = new DateValue().startOfDay();

        // Labels are computed once, so they keep the day on which the view was built.
        todayButton.setText(df.formatSmartDate(getContext(), today, true));
        yesterdayButton.setText(df.formatSmartDate(getContext(), today.minusDays(1), true));

        yesterdayButton.setOnClickListener(yesterdayClickListener);
        todayButton.setOnClickListener(todayClickListener);
        customButton.setOnClickListener(customClickListener);

        // No listener is set yet, so this only stores the date and checks the today preset.
        updateDate(new DateValue(), true);
    }

    /**
     * Updates the date, checks the matching preset and notifies the listener
     * when the day has changed.
     *
     * @param date DateValue to update to
     * @param touched Flag passed on to the listener
     */
    public final void updateDate(DateValue date, boolean touched) {
        DateValue previous = this.date;
        this.date = date;

        // Days from the given date to today: yesterday gives 1, today 0, two days ago 2. Future
        // dates give negative values and fall to the custom preset.
        int diff = Days.daysBetween(date.startOfDay(), new DateValue().startOfDay()).getDays();

        if(diff == 1) {
            presetGroup.check(R.id.btnYesterday);
        } else if(diff == 0) {
            presetGroup.check(R.id.btnToday);
        } else {
            presetGroup.check(R.id.btnCustom);
        }

        // The preset is updated even when the listener is skipped. Notification is also skipped
        // for the same instance or for a date with the same year, month and day as before.
        if (listener != null &&
                previous != date) {
            if (previous != null &&
                    (previous.getYear() == date.getYear() &&
                            previous.getMonth() == date.getMonth() &&
                            previous.getDay() == date.getDay())) {
                return;
            }

            listener.onDateChanged(date, touched);
        }
    }

    /**
     * @return Currently chosen date
     */
    public DateValue getDate() {
        return date;
    }

    /**
     * Sets the instance's date.
     *
     * @param date Date to set
     */
    public void setDate(DateValue date) {
        // Programmatic changes reach the listener with fromUser false.
        updateDate(date, false);
    }

    /**
     * @param tag Tag of the DatePickerFragment to use
     */
    public void setDialogTag(String tag) {
        this.dialogTag = tag;
    }

    /**
     * @param fragmentManager FragmentManager that will show the DatePickerFragment
     */
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * @param listener DateChangeListener to listen for date changes
     */
    public void setOnDateChangedListener(DateChangeListener listener) {
        this.listener = listener;
    }
}
