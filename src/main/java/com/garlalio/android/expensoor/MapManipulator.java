/*
 * Wraps a GoogleMap to move its camera, place and clear markers, and relay the device location.
 * The constructor turns the my-location layer off. requestMyLocationUpdates later turns it on and
 * registers this object as the map's location listener, so onMyLocationChange caches each fix for
 * getLocation and forwards it to the optional OnLocationUpdate listener. The camera helpers use
 * zoom 15 unless they are told to keep the current zoom.
 */
package com.garlalio.android.expensoor;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import app.location.LocationSummary;

import java.util.List;

public class MapManipulator implements GoogleMap.OnMyLocationChangeListener {

    /**
     * Zoom used by every camera helper here, except animateToLocation when keepCurrentZoom is
     * true.
     */
    private static final float DEFAULT_MAP_ZOOM = 15f;
    /**
     * Padding in pixels between the fitted bounds and the map edges in zoomToFitLocations.
     */
    private static final int ZOOM_TO_FIT_PADDING = 120;

    private GoogleMap map;

    /**
     * Last fix received by onMyLocationChange; it stays null until the first one arrives.
     */
    private Location location;
    /**
     * Holds only the most recent marker from placeMarker(LatLng). Placing another replaces this
     * reference, so earlier markers stay on the map until clearMap.
     */
    private Marker placedMarker;

    private OnLocationUpdate locUpdateListener;

    public MapManipulator(GoogleMap map) {
        this.map = map;
        this.map.setMyLocationEnabled(false);
    }

    //
    // My Location related
    //
    public void requestMyLocationUpdates(boolean enable) {
        // Passing false also detaches this listener, so no further fixes reach onMyLocationChange
        // or locUpdateListener.
        this.map.setMyLocationEnabled(enable);
        if (enable) {
            this.map.setOnMyLocationChangeListener(this);
        } else {
            this.map.setOnMyLocationChangeListener(null);
        }
    }

    public void animateToLocation(Location location) {
        animateToLocation(new LatLng(location.getLatitude(), location.getLongitude()), false);
    }

    public void animateToLocation(LatLng location, boolean keepCurrentZoom) {
        float zoom = DEFAULT_MAP_ZOOM;
        if (keepCurrentZoom) {
            // Reads the camera's zoom at call time, so the pan keeps whatever zoom the user last
            // set.
            zoom = this.map.getCameraPosition().zoom;
        }
        this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoom));
    }

    public void moveToLocation(Location location) {
        moveToLocation(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    public void moveToLocation(LatLng location) {
        // Jumps without animation, always at DEFAULT_MAP_ZOOM.
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, DEFAULT_MAP_ZOOM));
    }

    //
    // Location & place & clear Markers
    //
    public void placeMarker(LatLng location) {
        MarkerOptions marker = new MarkerOptions();
        marker.position(location);
        marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.telbelia_map_marker));

        // Goes through the MarkerOptions overload, then keeps the returned marker for
        // removePlacedMarker.
        placedMarker = placeMarker(marker);
    }

    public void removePlacedMarker() {
        if (placedMarker != null) {
            placedMarker.remove();
        }
    }

    public Marker placeMarker(MarkerOptions markerOptions) {
        return this.map.addMarker(markerOptions);
    }

    public void clearMap() {
        this.map.clear();
    }

    public void zoomToFitLocations(List<LocationSummary> locations) {
        // With two or more points the camera fits their bounds. For example, three locations
        // spread over a city give one box covering all three, inset by 120 pixels. newLatLngBounds
        // with only a padding argument needs the map view to be laid out already.
        if (locations.size() > 1) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (int i = 0; i < locations.size(); i++) {
                boundsBuilder.include(locations.get(i).location);
            }
            this.map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), ZOOM_TO_FIT_PADDING));
        } else if (locations.size() == 1) {
            animateToLocation(locations.get(0).location, false);
        }
    }

    //
    // Listeners
    //
    @Override
    public void onMyLocationChange(Location location) {
        // Cached before notifying, so a listener that calls getLocation sees this same fix.
        this.location = location;
        if (this.locUpdateListener != null) {
            this.locUpdateListener.onLocationUpdateReceived(location);
        }
    }

    public void setMyLocationEnabled(boolean isEnabled) {
        this.map.setMyLocationEnabled(isEnabled);
    }

    //
    // Interfaces
    //
    public interface OnLocationUpdate {
        void onLocationUpdateReceived(Location location);
    }

    //
    // Getters & Setters
    //
    public void setLocUpdateListener(OnLocationUpdate locUpdateListener) {
        this.locUpdateListener = locUpdateListener;
    }

    public Location getLocation() {
        return location;
    }

    public void zoomToLocation(Location location) {
        // Delegates to moveToLocation, so this jumps at zoom 15 rather than animating.
        moveToLocation(location);
    }
}
