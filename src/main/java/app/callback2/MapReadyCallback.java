/*
 * Sets up the locations map once it is ready, then refreshes fragments that were waiting for it.
 * It stores a MapController on the fragment and applies night styling, optional own-location
 * display, and the info window and marker handlers. It then draws and frames the fragment's
 * locations. Finally it resolves the fragment's listener registry, which must still be in state 1,
 * running each queued refresh and emptying the queue.
 */
package app.callback2;

import android.util.Log;
import android.view.LayoutInflater;

import com.google.android.gms.maps.GoogleMap;

import app.adapter.ObjectAdapter;
import app.events.ListenerRegistry;
import app.maps.MapController;
import app.maps.internal.InfoWindowAdapterStub;
import app.pdf.ViewUtils;
import app.ui.extras.TypedHelper;
import styles.MapStyles;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callback for map initialization; also resolves the fragment's deferred listeners.
 */
public final class MapReadyCallback implements app.maps.internal.MapReadyCallback {
    public final LocationsFragment fragment;
    public final boolean syncEnabled;

    public MapReadyCallback(LocationsFragment fragment, boolean syncEnabled) {
        this.fragment = fragment;
        this.syncEnabled = syncEnabled;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Stored first because refreshMarkers and the deferred refreshes below read fragment.map.
        fragment.map = new MapController(googleMap);
        // Only night mode gets the custom style; otherwise the default map style stays.
        if (ViewUtils.isNightMode(this.fragment.getActivity())) {
            googleMap.setMapStyle(MapStyles.load(fragment.getActivity()));
        }
        // With the location permission, the map shows the device's position and the last known
        // location is requested. The result arrives through TypedHelper kind 4.
        if (syncEnabled) {
            googleMap.setMyLocationEnabled(true);
            fragment.presenter.getLastLocation()
                    .addOnSuccessListener(fragment.getActivity(), new TypedHelper(this, 4));
        }
        // The info windows are built from the inflater-backed adapter:
        LayoutInflater markerInflater = LayoutInflater.from(fragment.getActivity().getBaseContext());
        ObjectAdapter inflaterAdapter = new ObjectAdapter(5);
        inflaterAdapter.setTarget(markerInflater);
        googleMap.setInfoWindowAdapter(new InfoWindowAdapterStub(inflaterAdapter));
        // A tap on an info window goes to the entry opener, if any.
        EntryOpener entryOpener = fragment.entryOpener;
        // Without an entry opener the listener is cleared, so taps on info windows do nothing.
        googleMap.setOnInfoWindowClickListener(entryOpener == null ? null : new InfoWindowAdapterStub(entryOpener));
        // A tap on a marker selects its row.
        googleMap.setOnMarkerClickListener(new InfoWindowAdapterStub(new MarkerClickCallback(fragment)));
        LocationsFragment fragment = this.fragment;
        // Markers are drawn first, then the camera is fitted to a freshly collected list of the
        // same locations.
        List latLongs = LocationsFragment.collectLocations(fragment, fragment.locations);
        LocationsFragment.refreshMarkers(fragment, latLongs, fragment.map);
        List arrayList = LocationsFragment.collectLocations(this.fragment, this.fragment.locations);
        this.fragment.map.zoomToBounds(arrayList);
        // Resolves the deferred listeners once; a second resolution is an error.
        ListenerRegistry listenerRegistry = this.fragment.tracker;
        synchronized (listenerRegistry) {
            // State 1 means still pending. It moves to 3 before the listeners run, so any later
            // call sees a finished registry and throws.
            if (listenerRegistry.state == 1) {
                listenerRegistry.state = 3;
                try {
                    CopyOnWriteArrayList copyOnWriteArrayList = listenerRegistry.listeners;
                    Iterator it = copyOnWriteArrayList.iterator();
                    while (it.hasNext()) {
                        FragmentHolder holder = (FragmentHolder) it.next();
                        try {
                            LocationsFragment fragment2 = holder.fragment;
                            List collectLocations = LocationsFragment.collectLocations(fragment2, fragment2.locations);
                            fragment2.map.zoomToBounds(collectLocations);
                            List collectLocations2 = LocationsFragment.collectLocations(fragment2, fragment2.locations);
                            LocationsFragment.refreshMarkers(fragment2, collectLocations2, fragment2.map);
                        } catch (Exception e) {
                            listenerRegistry.logger.getClass();
                            Log.e("MapReadyCallback", "Deferred listener failed to refresh map", e);
                        }
                    }
                    // Queued holders are dropped after one pass, so each refresh runs once.
                    copyOnWriteArrayList.clear();
                } finally {
                    // flushPending runs even if a step outside the per-item catch throws.
                    listenerRegistry.flushPending();
                }
            } else {
                throw new IllegalStateException("Deferred object already finished, cannot resolve again");
            }
        }
    }
}
