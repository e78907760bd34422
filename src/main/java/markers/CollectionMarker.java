package markers;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Kotlin's marker of read-only collections and their iterators. */
public interface CollectionMarker extends KMappedMarker {
}
