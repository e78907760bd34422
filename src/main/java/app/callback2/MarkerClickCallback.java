package app.callback2;

/** Marker clicks of the locations map: the clicked place's row gets selected in the fragment. */
public final class MarkerClickCallback {
    public final LocationsFragment fragment;

    public MarkerClickCallback(LocationsFragment fragment) {
        this.fragment = fragment;
    }
}
