package app.callback2;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;

import androidx.fragment.app.RemoteCallException;

import app.adapter.ObjectAdapter;
import app.callbacks.CallbackDispatcher;
import app.events.ListenerRegistry;
import app.maps.internal.InfoWindowAdapterStub;
import app.pdf.ViewUtils;
import app.sheet.SettleHelper;
import app.ui.extras.TypedHelper;
import app.util3.MapDelegate;
import app.wrapper.TypedWrapper;

import binder.RemoteProxy;

import parcels.ParcelCodec;

import requests.RequestConfig;

import session.Session;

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
    public final void onMapReady(CallbackDispatcher googleMap) {
        // This is set first because refreshMarkers and zoomToBounds below read fragment.map.
        fragment.map = new TypedWrapper(googleMap);

        if (ViewUtils.isNightMode(this.fragment.getActivity())) {
            googleMap.sendRemoteRequest(
                    MapStyles.load(
                            fragment.getActivity()));
        }

        // Sync also sets the remote flag and requests locations. The result arrives through
        // TypedHelper kind 4.
        if (syncEnabled) {
            ((CallbackDispatcher) fragment.map.first).setRemoteFlag(true);
            RequestConfig config = SettleHelper.createConfig();
            config.session = Session.DEFAULT;
            config.requestCode = 2414;
            fragment.locationsPresenter.request(0, config.build())
                    .addListener(fragment.getActivity(), new TypedHelper(this, 4));
        }

        // Hands the inflater-backed adapter to the map delegate:
        LayoutInflater markerInflater = LayoutInflater.from(fragment.getActivity().getBaseContext());
        ObjectAdapter inflaterAdapter = new ObjectAdapter(5);
        inflaterAdapter.target = markerInflater;
        RemoteProxy stubInfo = (MapDelegate) googleMap.target;
        try {
            InfoWindowAdapterStub callbackStub = new InfoWindowAdapterStub(inflaterAdapter);
            Parcel parcel = stubInfo.obtainParcel();
            ParcelCodec.writeBinder(parcel, callbackStub);
            stubInfo.transact(parcel, 33);
        } catch (RemoteException remoteException) {
            // The checked RemoteException is rethrown unchecked, so the later map setup steps are
            // skipped.
            throw new RemoteCallException(remoteException);
        }

        // Hands the entry opener, or null, to the map delegate:
        EntryOpener entryOpener = fragment.adapterListener;
        RemoteProxy mapStub = (MapDelegate) googleMap.target;
        try {
            // A null binder is still sent, so the transaction runs whether or not an opener
            // exists.
            if (entryOpener == null) {
                Parcel parcel = mapStub.obtainParcel();
                ParcelCodec.writeBinder(parcel, null);
                mapStub.transact(parcel, 30);
            } else {
                InfoWindowAdapterStub openerStub = new InfoWindowAdapterStub(entryOpener);
                Parcel parcel = mapStub.obtainParcel();
                ParcelCodec.writeBinder(parcel, openerStub);
                mapStub.transact(parcel, 30);
            }
        } catch (RemoteException remoteException) {
            throw new RemoteCallException(remoteException);
        }

        // Hands the delegating callback to the map delegate:
        DelegatingCallback delegatingListener =
                new DelegatingCallback(this, 0);
        RemoteProxy eventStub = (MapDelegate) googleMap.target;
        try {
            InfoWindowAdapterStub delegatingStub = new InfoWindowAdapterStub(delegatingListener);
            Parcel parcel = eventStub.obtainParcel();
            ParcelCodec.writeBinder(parcel, delegatingStub);
            eventStub.transact(parcel, 32);
        } catch (RemoteException remoteException) {
            throw new RemoteCallException(remoteException);
        }

        LocationsFragment fragment = this.fragment;
        // Markers are refreshed before zooming. Each call collects a fresh list from
        // fragment.locations.
        List latLongs = LocationsFragment.collectLocations(fragment, fragment.locations);
        LocationsFragment.refreshMarkers(fragment, latLongs, fragment.map);

        List arrayList = LocationsFragment.collectLocations(this.fragment, this.fragment.locations);
        this.fragment.map.zoomToBounds(arrayList);

        // Resolves the deferred listeners once; a second resolution is an error.
        ListenerRegistry listenerRegistry = this.fragment.tracker;
        // Only state 1 may resolve, and it moves to 3. A second onMapReady on the same tracker
        // throws IllegalStateException.
        synchronized (listenerRegistry) {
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
                        }
                    }
                    // The iterator is a snapshot, so listeners added during the loop are not
                    // visited before this clear.
                    copyOnWriteArrayList.clear();
                } finally {
                    // Runs even if the loop throws, so pending work is flushed either way.
                    listenerRegistry.flushPending();
                }
            } else {
                throw new IllegalStateException("Deferred object already finished, cannot resolve again");
            }
        }
    }
}
