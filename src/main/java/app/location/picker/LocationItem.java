package app.location.picker;

/** Told which row of a list of places was picked. */
public interface LocationItem {
    void onPositionSelected(int position);
}
