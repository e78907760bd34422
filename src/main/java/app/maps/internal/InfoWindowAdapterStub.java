/*
 * Routes Google Maps listener callbacks to several app screens through a single class. Each
 * constructor fixes kind and target, and each callback casts target to the type its matching
 * constructor accepts. Marker clicks select the matching list row, and info-window clicks open the
 * expenses-by-location screen. Info contents are inflated with the wrapped inflater, and
 * my-location changes fill a pending entry location. Map clicks send the entry's stored
 * coordinates to the Google Maps app when it can handle them.
 */
package app.maps.internal;

import app.adapter.ObjectAdapter;
import app.callback2.MarkerClickCallback;
import app.callback2.EntryOpener;
import app.callback2.LocationsFragment;
import app.callbacks.TaggedDelegate;
import app.entries2.EntryMapCallback;
import app.location.picker.EntryLocationFragment;
import app.wrapper.TypedWrapper;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;
import com.garlalio.android.expensoor.activities.location.ExpensesByLocationActivity;
import java.util.Locale;
import java.util.Map;
import ui.ActivityTargetWrapper;
import ui.Venue;

/**
 * One class serves the map's listener interfaces; kind selects which one an instance serves and
 * what target holds: 0 marker clicks (the locations map), 1 map ready, 2
 * info-window clicks (the locations list's entry opener), 3 the info-window content (an inflater
 * holder), 4 my-location changes (the location tab's map wrapper), 5 map clicks (an entry's map).
 */
public final class InfoWindowAdapterStub implements GoogleMap.OnMarkerClickListener, MapReadyCallback,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter, GoogleMap.OnMyLocationChangeListener,
        GoogleMap.OnMapClickListener {
    // Selects which maps listener interface this stub serves.
    public final int kind;
    /**
     * Holds the constructor argument as a plain Object; callbacks cast it according to kind.
     */
    public final Object target;

    public InfoWindowAdapterStub(ObjectAdapter objectAdapter) {
        this.kind = 3;
        this.target = objectAdapter;
    }

    public InfoWindowAdapterStub(TypedWrapper typedWrapper) {
        this.kind = 4;
        this.target = typedWrapper;
    }

    public InfoWindowAdapterStub(TaggedDelegate taggedDelegate) {
        this.kind = 5;
        this.target = taggedDelegate;
    }

    public InfoWindowAdapterStub(MarkerClickCallback markerClickCallback) {
        this.kind = 0;
        this.target = markerClickCallback;
    }

    public InfoWindowAdapterStub(EntryOpener infoWindowClickCallback) {
        this.kind = 2;
        this.target = infoWindowClickCallback;
    }

    public InfoWindowAdapterStub(MapReadyCallback mapReadyCallback) {
        this.kind = 1;
        this.target = mapReadyCallback;
    }

    /** Selects the list row of the clicked marker; the map then shows its info window as usual. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Linear scan of the fragment's marker map that stops at the first equal marker; with no
        // match the selection is left as it was.
        LocationsFragment fragment = ((MarkerClickCallback) target).fragment;
        for (Map.Entry<Integer, Marker> entry : fragment.markers.entrySet()) {
            if (entry.getValue().equals(marker)) {
                fragment.selectItem(entry.getKey());
                break;
            }
        }
        return false;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        ((MapReadyCallback) target).onMapReady(map);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        LocationsFragment fragment = ((EntryOpener) target).fragment;
        Context context = fragment.getContext();
        // The clicked marker is not read; every info-window click opens the same screen with no
        // extras.
        fragment.startActivity(new Intent(context, ExpensesByLocationActivity.class));
    }

    /** The default frame is kept; only its content is the app's. */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        ObjectAdapter adapter = (ObjectAdapter) target;
        // The target's getTarget result must be a LayoutInflater. Inflating with a null parent
        // means the root's layout params from XML are not applied.
        View view = ((LayoutInflater) adapter.getTarget()).inflate(R.layout.map_infowindow_content, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(marker.getTitle());
        ((TextView) view.findViewById(R.id.tvLocationExpenses)).setText(marker.getSnippet());
        return view;
    }

    @Override
    public void onMyLocationChange(Location location) {
        Object wrapper = ((TypedWrapper) target).third;
        // Until the wrapper's third slot is filled, location changes are dropped.
        if (wrapper != null) {
            EntryLocationFragment fragment = (EntryLocationFragment) ((EntryMapCallback) ((ActivityTargetWrapper) wrapper).target).target;
            // Only a fix that arrives while the flag is set is applied. Clearing it right after
            // keeps later fixes from moving the location already filled in.
            if (fragment.pendingLocationUpdate) {
                EntryLocationFragment.applyLocation(fragment, location);
                fragment.pendingLocationUpdate = false;
            }
        }
    }

    @Override
    public void onMapClick(LatLng position) {
        // The clicked position is not used; the coordinates come from the entry's stored venue.
        EntryDetailsActivity activity = (EntryDetailsActivity) ((EntryMapCallback) ((TaggedDelegate) target).target).target;
        Venue venue = activity.entry.location;
        double latitude = venue.latitude.doubleValue();
        double longitude = venue.longitude.doubleValue();
        String uri = String.format(Locale.ENGLISH, "", Double.valueOf(latitude),
                Double.valueOf(longitude), Integer.valueOf(1), Double.valueOf(latitude), Double.valueOf(longitude), "");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
        // Limits the intent to the Google Maps app package.
        intent.setPackage("com.google.android.apps.maps");
        // Without an activity that resolves the intent, the click does nothing, so startActivity
        // never runs unresolved.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
