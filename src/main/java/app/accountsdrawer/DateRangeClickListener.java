/*
 * Opens a date picker for one end of the custom time span. Mode 0 seeds the picker with the
 * current span's start and uses the tag fragment_custom_from. Any other mode uses the end and the
 * tag fragment_custom_to. The picker is shown through the fragment's child fragment manager.
 */
package app.accountsdrawer;

import android.os.Bundle;
import android.view.View;

import app.dialog.DatePickerFragment;

public final class DateRangeClickListener implements View.OnClickListener {
   public final int mode;
   public final TimeSpanPresetsFragment fragment;

   public DateRangeClickListener(TimeSpanPresetsFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0:
            DatePickerFragment fromPicker = new DatePickerFragment();
            Bundle fromArgs = new Bundle();
            // The date goes in as a Serializable argument under the key "date".
            fromArgs.putSerializable("date", this.fragment.timeSpanManager.currentTimespan.getStart());
            fromPicker.setArguments(fromArgs);
            fromPicker.y(this.fragment.getChildFragmentManager(), "fragment_custom_from");
            break;
         default:
            DatePickerFragment toPicker = new DatePickerFragment();
            Bundle toArgs = new Bundle();
            toArgs.putSerializable("date", this.fragment.timeSpanManager.currentTimespan.getEnd());
            toPicker.setArguments(toArgs);
            toPicker.y(this.fragment.getChildFragmentManager(), "fragment_custom_to");
      }
   }
}
