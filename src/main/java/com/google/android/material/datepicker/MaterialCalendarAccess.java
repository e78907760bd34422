package com.google.android.material.datepicker;

import android.view.View;

/** The served calendar's day/year selector as the drawer click handler uses it: y is 1 for days, 2 for years. */
public final class MaterialCalendarAccess {
    public final MaterialCalendar<?> calendar;
    public int y = 1;

    public MaterialCalendarAccess(MaterialCalendar<?> calendar) {
        this.calendar = calendar;
    }

    public View getView() {
        return calendar.getView();
    }

    public void x(int selector) {
        y = selector;
        calendar.setSelector(selector == 2 ? MaterialCalendar.CalendarSelector.YEAR : MaterialCalendar.CalendarSelector.DAY);
    }

    /** Marks the selector toggle in the calendar's view selected while the year grid shows. */
    public void y(View view) {
        View toggle = view == null ? null : view.findViewWithTag(MaterialCalendar.SELECTOR_TOGGLE_TAG);
        if (toggle != null) {
            toggle.setSelected(y == 2);
        }
    }
}
