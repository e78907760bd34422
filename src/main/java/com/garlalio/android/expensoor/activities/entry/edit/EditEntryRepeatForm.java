package com.garlalio.android.expensoor.activities.entry.edit;

import com.garlalio.android.expensoor.forms.FormField;
import com.garlalio.android.expensoor.model.entry.RepeatFrequency;

import org.joda.time.DateTime;

/** The repeat rule of the entry being edited: frequency, interval, rule parts and how it ends. */
public class EditEntryRepeatForm {

    /** Order matches the end type dialog's rows. */
    public enum EndType {
        NEVER, ON_END_DATE, AFTER_COUNT
    }

    public final FormField<RepeatFrequency> frequency = new FormField<>(RepeatFrequency.NEVER);
    public final FormField<Integer> interval = new FormField<>(1);
    public final FormField<String> byDay = new FormField<>();
    public final FormField<String> byMonthDay = new FormField<>();
    public final FormField<String> bySetPos = new FormField<>();
    public final FormField<DateTime> start = new FormField<>();
    public final FormField<EndType> endType = new FormField<>(EndType.NEVER);
    public final FormField<DateTime> end = new FormField<>();
    public final FormField<Integer> count = new FormField<>(2);
}
