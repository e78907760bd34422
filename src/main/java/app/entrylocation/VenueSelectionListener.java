package app.entrylocation;

import app.location.picker.LocationItem;

/** Told which venue of the location list the user picked, by its position. */
public interface VenueSelectionListener extends LocationItem {
    void onItemSelected(int position);

    @Override
    default void onPositionSelected(int position) {
        onItemSelected(position);
    }
}
