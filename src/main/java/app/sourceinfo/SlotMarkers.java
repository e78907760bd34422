package app.sourceinfo;

/** Marker values of a recorded slot. */
public final class SlotMarkers {
    public static final Object EMPTY = new Object();

    private SlotMarkers() {
    }
}
