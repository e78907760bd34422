/*
 * Callback receiving a new date and a flag saying whether a user action caused it.
 */
package app.ui.widgets;

import app.time.DateValue;

public interface DateChangeListener {

    public abstract void onDateChanged(DateValue date, boolean fromUser);
}
