package markers

/** An item placed in the plane; [position] is what its bounds are computed from. */
interface MapMarker {
    val position: Any?
}
