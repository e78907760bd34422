package app.entrylocation;

/** Told which venue of the location list the user picked, by its position. */
public interface VenueSelectionListener {
    void onItemSelected(int position);
}
