/*
 * Lets RecurrenceHelper read a recurrence's frequency and start date and set its month-day and
 * set-position rules.
 */
package com.garlalio.android.expensoor.utils;

import com.garlalio.android.expensoor.model.Frequency;

public interface Recurrable {
    public void setByMonthDay(String value);
    public void setBySetPos(String value);
    public Frequency getFrequency();
    public String getStartDate();
}
