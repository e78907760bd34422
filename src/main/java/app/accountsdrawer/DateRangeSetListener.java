/*
 * Applies a date picked for the custom time span, where mode 0 sets the start and any other mode
 * sets the end. The other end is taken from the current span and pushed along when the new date
 * would invert the range. The resulting RangeTimeSpan is applied directly, unless daysBetween
 * exceeds 366, in which case a long-span warning is shown instead.
 */
package app.accountsdrawer;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.time.DateValue;
import app.timespan.RangeTimeSpan;
import app.util.WidgetUpdater;

public final class DateRangeSetListener implements DatePickerDialog.OnDateSetListener {
   public final int mode;
   public final TimeSpanPresetsFragment fragment;

   public DateRangeSetListener(TimeSpanPresetsFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
      switch (this.mode) {
         case 0:
            TimeSpanPresetsFragment presets = this.fragment;
            DateValue end = presets.timeSpanManager.currentTimespan.getEnd();
            // DatePickerDialog reports months as 0 to 11, so one is added; for example 0 becomes
            // January (1).
            DateValue start = new DateValue(year, month + 1, dayOfMonth);
            // a start after the current end moves the end along
            if (start.toDateTime().isAfter(end.toDateTime())) {
               end = start;
            }

            RangeTimeSpan range = new RangeTimeSpan(start, end);
            // Spans judged longer than 366 days by daysBetween go through the warning, and the
            // others are applied at once.
            if (WidgetUpdater.daysBetween(end, start) > 366) {
               TimeSpanPresetsFragment.showLongTimespanWarning(presets, range);
            } else {
               TimeSpanPresetsFragment.applyCustomTimespan(presets, range);
            }
            break;
         default:
            TimeSpanPresetsFragment target = this.fragment;
            DateValue from = target.timeSpanManager.currentTimespan.getStart();
            // Same month adjustment as above, here for the end date.
            DateValue to = new DateValue(year, month + 1, dayOfMonth);
            // an end before the current start moves the start along
            if (to.toDateTime().isBefore(from.toDateTime())) {
               from = to;
            }

            RangeTimeSpan span = new RangeTimeSpan(from, to);
            // Uses the same 366-day limit as the start case, with the arguments ordered to, from.
            if (WidgetUpdater.daysBetween(to, from) > 366) {
               TimeSpanPresetsFragment.showLongTimespanWarning(target, span);
            } else {
               TimeSpanPresetsFragment.applyCustomTimespan(target, span);
            }
      }
   }
}
