/*
 * Wraps one GoogleMap and moves its camera and markers. Centring jumps to a point at zoom 15, and
 * the animated moves pan or zoom smoothly. Markers are added one by one or all cleared.
 * zoomToBounds fits the located rows of a list into view, falling back to centring when only one
 * row has a location.
 */
package app.maps;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import app.location.LocationSummary;

/** The app's moves on a Google map: centring, markers and fitting places into view. */
public final class MapController {
    /**
     * centerOn and animateToPoint use this zoom level. The animated branch of moveCamera keeps the
     * map's current zoom instead.
     */
    public static final float PLACE_ZOOM = 15f;

    public final GoogleMap map;

    public MapController(GoogleMap map) {
        this.map = map;
    }

    public void centerOn(LatLng position) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, PLACE_ZOOM));
    }

    public void moveCamera(LatLng position, boolean animate) {
        if (animate) {
            // This branch pans without changing the zoom, while the other branch jumps and also
            // resets the zoom to PLACE_ZOOM.
            map.animateCamera(CameraUpdateFactory.newLatLng(position));
        } else {
            centerOn(position);
        }
    }

    public void animateToPoint(LatLng position) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, PLACE_ZOOM));
    }

    public Marker addMarker(MarkerOptions options) {
        return map.addMarker(options);
    }

    public Marker addMarkerAt(LatLng position) {
        return map.addMarker(new MarkerOptions().position(position));
    }

    public void clear() {
        map.clear();
    }

    /** Shows every place of the list (LocationSummary rows); one place is centred, none leave the map as it is. */
    public void zoomToBounds(List summaries) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        LatLng single = null;
        int count = 0;
        // Each element is cast to LocationSummary, so the list must hold only those. Rows whose
        // location is null are skipped and not counted.
        for (Object item : summaries) {
            LatLng position = ((LocationSummary) item).location;
            if (position != null) {
                bounds.include(position);
                single = position;
                count++;
            }
        }
        // A single located row is centred at PLACE_ZOOM rather than fitted to bounds. For example,
        // three rows with only one location give count 1 and a call to centerOn. An empty or
        // all-null list leaves the camera where it is.
        if (count == 1) {
            centerOn(single);
        } else if (count > 1) {
            // The 100 is the padding in pixels kept between the bounds and the map's edges.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
        }
    }
}
