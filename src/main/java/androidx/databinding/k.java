package androidx.databinding;

import app.location.picker.EntryLocationFragment;
import app.validation.BindableValue;
import ui.Venue;

/**
 * Observer of one field of an entry form; kind tells which screen follows the field. Kind 6: the
 * entry's location on the location tab, shown as the chosen place or, when none, as the list of
 * places nearby.
 */
public class k extends Observable.OnPropertyChangedCallback {
    public final Object target;
    public final int kind;

    public k(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
        a(sender, propertyId);
    }

    public void a(Observable sender, int propertyId) {
        if (kind == 6) {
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
