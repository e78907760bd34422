/*
 * Fills in a Google Map once it is ready, for one of two screens chosen by kind, with the target
 * cast to match. Kind 0 serves the entry details activity: it styles the map for night mode and,
 * if the entry has a location, enlarges the map fragment, centres and marks that place, and lets a
 * tap open it. Any other kind serves the location picker fragment: it stores the map on the
 * fragment, styles it, moves the camera to the last known location and to the chosen venue, and
 * turns on the my-location layer.
 */
package app.entries2;

import android.location.Location;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;

import app.callbacks.TaggedDelegate;
import app.location.picker.EntryLocationFragment;
import app.maps.internal.MapReadyCallback;
import app.pdf.ViewUtils;
import app.wrapper.TypedWrapper;
import mapstyle.MapStyles;
import ui.Venue;

public final class EntryMapCallback implements MapReadyCallback {
    public final int kind;

    /**
     * Either an EntryDetailsActivity or an EntryLocationFragment, matching kind; a mismatch fails
     * on the cast in onMapReady.
     */
    public final Object target;

    public EntryMapCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                EntryDetailsActivity entryDetailsActivity = (EntryDetailsActivity)obj;
                if (ViewUtils.isNightMode(entryDetailsActivity)) {
                    map.setMapStyle(MapStyles.forContext(entryDetailsActivity));
                }
                if (entryDetailsActivity.entry != null && entryDetailsActivity.entry.location != null) {
                    // The fragment tagged map must exist and its view must sit in a LinearLayout,
                    // because the layout params are cast to LinearLayout.LayoutParams; its height
                    // is changed only when there is a location to show.
                    Fragment mapFragment = (SupportMapFragment) entryDetailsActivity.getSupportFragmentManager().findFragmentByTag("map");
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mapFragment.getView().getLayoutParams();
                    layoutParams.height = entryDetailsActivity.getResources().getDimensionPixelOffset(R.dimen.add_entry_map_height);
                    mapFragment.getView().setLayoutParams(layoutParams);
                    LatLng place = entryDetailsActivity.entry.location.toLatLng();
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15f));
                    map.addMarker(new MarkerOptions().position(place));
                    // A tap on the map opens the place in a map application.
                    map.setOnMapClickListener(new TaggedDelegate(this, 22));
                }
                return;
            default:
                final EntryLocationFragment entryLocationFragment = (EntryLocationFragment) obj;
                // The map is kept on the fragment (first slot) before anything below reads it back
                // through preferences.
                entryLocationFragment.preferences = new TypedWrapper(map, null, null, 0);
                if (ViewUtils.isNightMode(entryLocationFragment.getActivity())) {
                    map.setMapStyle(MapStyles.forContext(entryLocationFragment.getActivity()));
                }
                if (entryLocationFragment.lastLocation != null) {
                    Location lastLocation = entryLocationFragment.lastLocation;
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15f));
                }
                Venue venue = (Venue) entryLocationFragment.viewModel.venue.value;
                if (venue != null) {
                    // This animation is issued after the last-location one, so when both exist the
                    // venue's camera move replaces the earlier one.
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(venue.toLatLng(), 15f));
                    map.addMarker(new MarkerOptions().position(venue.toLatLng()));
                }
                // The Maps SDK needs a location permission to have been granted at this point, or
                // this call throws a SecurityException.
                map.setMyLocationEnabled(true);
        }
    }
}
