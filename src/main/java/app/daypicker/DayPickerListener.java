package app.daypicker;

/** Marks the filter source of a range picked day by day (as opposed to a financial month). */
public interface DayPickerListener {
}
