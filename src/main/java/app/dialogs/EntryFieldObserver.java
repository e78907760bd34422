package app.dialogs;

import android.view.View;

import androidx.databinding.Observable;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.BottomToolbar;

import app.location.picker.EntryLocationFragment;
import app.validation.BindableValue;
import ui.Venue;

/**
 * Observer of one field of an entry form; kind tells which screen follows the field. Kind 3: the
 * form's bottom toolbar marks what the entry has (its repeat). Kind 4: the description field shows
 * a description set elsewhere. Kind 5: the reminder list shows the entry's reminders. Kind 6: the entry's location on the location tab, shown as the
 * chosen place or, when none, as the list of places nearby.
 */
public class EntryFieldObserver extends Observable.OnPropertyChangedCallback {
    public final Object target;
    public final int kind;

    public EntryFieldObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        a(sender, propertyId);
    }

    public void a(Observable sender, int propertyId) {
        if (kind == 3) {
            EntryBaseFragment fragment = (EntryBaseFragment) target;
            View view = fragment.getView();
            BottomToolbar toolbar = view == null ? null : (BottomToolbar) view.findViewById(R.id.bottomToolbar);
            if (toolbar != null) {
                fragment.updateToolbarState(toolbar);
                toolbar.refresh();
            }
        } else if (kind == 4) {
            EntryDescriptionFragment fragment = (EntryDescriptionFragment) target;
            String description = (String) ((BindableValue) sender).value;
            if (fragment.descriptionField != null && !fragment.descriptionField.getText().toString().equals(description == null ? "" : description)) {
                fragment.descriptionField.setText(description);
            }
        } else if (kind == 5) {
            ReminderListFragment fragment = (ReminderListFragment) target;
            Object reminders = ((BindableValue) sender).value;
            fragment.reminderAdapter.items = reminders == null ? new java.util.ArrayList() : (java.util.List) reminders;
            fragment.reminderAdapter.notifyDataSetChanged();
        } else if (kind == 6) {
            EntryLocationFragment fragment = (EntryLocationFragment) target;
            Venue venue = (Venue) ((BindableValue) sender).value;
            if (venue == null) {
                EntryLocationFragment.updateLayoutForState(fragment, 1);
            } else {
                fragment.titleText.setText(venue.name);
                fragment.descriptionText.setText(venue.address);
                EntryLocationFragment.updateLayoutForState(fragment, 2);
            }
        }
    }
}
