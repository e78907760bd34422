package app.entries2;

import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i0_2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;

import app.callbacks.CallbackDispatcher;
import app.callbacks.TaggedDelegate;
import app.location.picker.EntryLocationFragment;
import app.maps.internal.InfoWindowAdapterStub;
import app.maps.internal.MapReadyCallback;
import app.pdf.ViewUtils;
import app.wrapper.TypedWrapper;
import binder.RemoteProxy;
import mapbinder.MapDelegateProxy;
import mapstyle.MapStyles;
import parcels.ParcelWriter;
import ui.MapSelectionListener;
import ui.Venue;

/**
 * kind 0 expects an EntryDetailsActivity as target, and any other kind expects an
 * EntryLocationFragment. A mismatched target fails on the cast.
 */
public final class EntryMapCallback implements MapReadyCallback {
    public final int kind;

    public final Object target;

    public EntryMapCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onMapReady(CallbackDispatcher dispatcher) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                EntryDetailsActivity entryDetailsActivity = (EntryDetailsActivity)obj;
                // The night style is requested before any camera move or marker.
                if (ViewUtils.isNightMode(entryDetailsActivity)) {
                    dispatcher.sendRemoteRequest(MapStyles.forContext(entryDetailsActivity));
                }
                // Without an entry the map keeps its layout height and gets no marker or listener.
                if (entryDetailsActivity.entry != null) {
                    // Assumes a fragment tagged "map" whose view sits in a LinearLayout. Otherwise
                    // the lookup or the cast fails.
                    Fragment mapFragment = (SupportMapFragment) entryDetailsActivity.getSupportFragmentManager().findFragmentByTag("map");
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mapFragment.getView().getLayoutParams();
                    layoutParams.height = entryDetailsActivity.getResources().getDimensionPixelOffset(R.dimen.add_entry_map_height);
                    mapFragment.getView().setLayoutParams(layoutParams);
                    TypedWrapper mapViewWrapper = new TypedWrapper(dispatcher);
                    mapViewWrapper.moveCamera(entryDetailsActivity.entry.location.getLatLng(), false);
                    mapViewWrapper.addMarkerAt(entryDetailsActivity.entry.location.getLatLng());
                    TaggedDelegate delegate = new TaggedDelegate(this, 22);
                    RemoteProxy mapDelegate = (MapDelegateProxy) dispatcher.target;
                    // hands the listener to the map's remote delegate
                    try {
                        InfoWindowAdapterStub infoWindowAdapterStub = new InfoWindowAdapterStub(delegate);
                        Parcel dataToSend = mapDelegate.obtainData();
                        ParcelWriter.writeInterface(dataToSend,infoWindowAdapterStub);
                        mapDelegate.transact(dataToSend,28);
                    } catch (RemoteException remoteException) {
                        throw new i0_2(remoteException);
                    }

                }
                return;
            default:
                final EntryLocationFragment entryLocationFragment = (EntryLocationFragment) obj;
                // The wrapper is stored on the fragment before anything below reads it back
                // through preferences.
                entryLocationFragment.preferences = new TypedWrapper(dispatcher);
                if (ViewUtils.isNightMode(entryLocationFragment.getActivity())) {
                    dispatcher.sendRemoteRequest(MapStyles.forContext(entryLocationFragment.getActivity()));
                }
                if (entryLocationFragment.lastLocation != null) {
                    TypedWrapper mapViewWrapper = entryLocationFragment.preferences;
                    Location lastLocation = entryLocationFragment.lastLocation;
                    // A selected venue animates again afterwards, so it wins over the last
                    // location when both are set.
                    mapViewWrapper.animateToPoint(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                }
                if (entryLocationFragment.viewModel.selectedVenue.value != null) {
                    entryLocationFragment.preferences.animateToPoint(((Venue)entryLocationFragment.viewModel.selectedVenue.value).getLatLng());
                    TypedWrapper mapViewWrapper = entryLocationFragment.preferences;
                    mapViewWrapper.addMarkerAt(((Venue)entryLocationFragment.viewModel.selectedVenue.value).getLatLng());
                }
                TypedWrapper locationWrapper = entryLocationFragment.preferences;
                MapSelectionListener selectionListener = new MapSelectionListener(this);
                // The selection listener goes into the wrapper before the wrapper itself is
                // registered below.
                locationWrapper.third = selectionListener;
                CallbackDispatcher locationMap = (CallbackDispatcher) locationWrapper.first;
                // The Maps API requires a granted location permission for this, otherwise it
                // throws SecurityException.
                locationMap.setMyLocationEnabled(true);
                RemoteProxy locationDelegate = (MapDelegateProxy) locationMap.target;
                // hands the wrapper as listener to the map's remote delegate
                try {
                    InfoWindowAdapterStub infoWindowAdapterStub = new InfoWindowAdapterStub(locationWrapper);
                    Parcel parcel = locationDelegate.obtainData();
                    ParcelWriter.writeInterface(parcel,infoWindowAdapterStub);
                    locationDelegate.transact(parcel,36);
                } catch (RemoteException e) {
                    throw new i0_2(e);
                }
        }
    }
}
