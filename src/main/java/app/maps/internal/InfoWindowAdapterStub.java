package app.maps.internal;

import app.adapter.ObjectAdapter;
import app.callback2.InfoWindowClickCallback;
import app.callback2.LocationsFragment;
import app.callback2.MapHost;
import app.callback2.MarkerClickCallback;
import app.callbacks.CallbackDispatcher;
import app.callbacks.TaggedDelegate;
import app.entries2.EntryMapCallback;
import app.location.picker.EntryLocationFragment;
import app.ui.delegate.NullChecks;
import app.wrapper.TypedWrapper;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.i0_2;
import androidx.fragment.app.l0_2;

import binder.BaseProxy;
import binder.BinderStub;

import com.google.android.gms.maps.model.LatLng;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;
import com.garlalio.android.expensoor.activities.location.ExpensesByLocationActivity;

import dynamic.RemoteObject;
import dynamic.RemoteObjectWrapper;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import mapmodel.MapMarker;

import mapsdelegate.MapDelegateProxy;

import mapsipc.MarkerDelegate;
import mapsipc.MarkerDelegateProxy;
import mapsipc.MarkerDelegateStub;
import mapsipc.ParcelCodec;

import ui.ActivityTargetWrapper;

public final class InfoWindowAdapterStub extends BinderStub {

    // Selects which maps listener interface this stub serves.
    public final int kind;
    public final Object target;

    public InfoWindowAdapterStub(ObjectAdapter objectAdapter) {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter", 5);
        this.kind = 3;
        this.target = objectAdapter;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        int kind = this.kind;
        MapDelegateProxy delegate = null;
        Object fallback = null;
        Object target = this.target;
        boolean handled = false;
        switch (kind) {
            case 0:
                if (code == 1) {
                    MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelCodec.enforceNoDataAvail(data);
                    MapMarker marker = new MapMarker(markerDelegate);
                    LocationsFragment fragment = ((MarkerClickCallback) target).fragment;
                    for (Map.Entry entry : (Set<Map.Entry>) fragment.markers.entrySet()) {
                        if (((MapMarker) entry.getValue()).equals(marker)) {
                            fragment.selectMarker((Integer) entry.getKey());
                            break;
                        }
                    }
                    reply.writeNoException();
                    reply.writeInt(0);
                    return true;
                }
                return handled;
            case 1:
                if (code == 1) {
                    IBinder binder = data.readStrongBinder();
                    if (binder != null) {
                        // Use the in-process delegate directly when the binder is local.
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                        if (localInterface instanceof MapDelegateProxy) {
                            delegate = (MapDelegateProxy) localInterface;
                            fallback = delegate;
                        } else {
                            delegate = new MapDelegateProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 5);
                            fallback = delegate;
                        }
                    }
                    ParcelCodec.enforceNoDataAvail(data);
                    CallbackDispatcher map = new CallbackDispatcher(delegate);
                    ((MapReadyCallback) target).onMapReady(map);
                    reply.writeNoException();
                    handled = true;
                }
                return handled;
            case 2:
                if (code == 1) {
                    MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                    ParcelCodec.enforceNoDataAvail(data);
                    NullChecks.requireNonNull(markerDelegate);
                    l0_2 fragment = ((MapHost) ((InfoWindowClickCallback) target).host).fragment;
                    Context context = fragment.getContext();
                    int requestCode = ExpensesByLocationActivity.REQUEST_CODE;
                    fragment.startActivity(new Intent(context, ExpensesByLocationActivity.class));
                    reply.writeNoException();
                    handled = true;
                }
                return handled;
            case 3:
                {
                    ObjectAdapter adapter = (ObjectAdapter) target;
                    if (code != 1) {
                        if (code != 2) {
                            return handled;
                        }
                        MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                        ParcelCodec.enforceNoDataAvail(data);
                        NullChecks.requireNonNull(markerDelegate);
                        RemoteObjectWrapper wrapper = new RemoteObjectWrapper(null);
                        reply.writeNoException();
                        ParcelCodec.writeStrongInterface(reply, wrapper);
                    } else {
                        MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(data.readStrongBinder());
                        ParcelCodec.enforceNoDataAvail(data);
                        NullChecks.requireNonNull(markerDelegate);
                        View view = ((LayoutInflater) adapter.inflater).inflate(R.layout.map_infowindow_content, null);
                        TextView titleView = (TextView) view.findViewById(R.id.tvTitle);
                        TextView expensesView = (TextView) view.findViewById(R.id.tvLocationExpenses);
                        String title;
                        try {
                            BaseProxy proxy = (MarkerDelegateProxy) markerDelegate;
                            Parcel result = proxy.transactAndRead(proxy.obtainData(), 6);
                            title = result.readString();
                            result.recycle();
                        } catch (RemoteException e) {
                            throw new i0_2(e);
                        }
                        titleView.setText(title);
                        String expenses;
                        try {
                            BaseProxy proxy = (MarkerDelegateProxy) markerDelegate;
                            Parcel result = proxy.transactAndRead(proxy.obtainData(), 8);
                            expenses = result.readString();
                            result.recycle();
                        } catch (RemoteException e) {
                            throw new i0_2(e);
                        }
                        expensesView.setText(expenses);
                        RemoteObjectWrapper wrapper = new RemoteObjectWrapper(view);
                        reply.writeNoException();
                        ParcelCodec.writeStrongInterface(reply, wrapper);
                    }
                    return true;
                }
            case 4:
                if (code == 1) {
                    RemoteObject wrapped = RemoteObjectWrapper.asInterface(data.readStrongBinder());
                    ParcelCodec.enforceNoDataAvail(data);
                    Location location = (Location) RemoteObjectWrapper.unwrap(wrapped);
                    ActivityTargetWrapper wrapper = (ActivityTargetWrapper) ((TypedWrapper) target).third;
                    if (wrapper != null) {
                        EntryLocationFragment fragment = (EntryLocationFragment) ((EntryMapCallback) wrapper.target).target;
                        if (fragment.pendingLocationUpdate) {
                            EntryLocationFragment.applyLocation(fragment, location);
                            fragment.pendingLocationUpdate = false;
                        }
                    }
                    reply.writeNoException();
                    handled = true;
                }
                return handled;
            default:
                if (code == 1) {
                    Parcelable.Creator<LatLng> creator = LatLng.CREATOR;
                    int classToken = ParcelCodec.classToken;
                    LatLng position = (LatLng) (data.readInt() != 0 ? (Parcelable) creator.createFromParcel(data) : fallback);
                    ParcelCodec.enforceNoDataAvail(data);
                    EntryDetailsActivity activity = (EntryDetailsActivity) ((EntryMapCallback) ((TaggedDelegate) target).target).target;
                    double latitude = activity.viewModel.entry.getLocation().latitude;
                    double longitude = activity.viewModel.entry.getLocation().longitude;
                    String uri = String.format(Locale.ENGLISH, "", Double.valueOf(latitude),
                            Double.valueOf(longitude), Integer.valueOf(1), Double.valueOf(latitude), Double.valueOf(longitude), "");
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                    intent.setPackage("com.google.android.apps.maps");
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                    reply.writeNoException();
                    handled = true;
                }
                return handled;
        }
    }

    public InfoWindowAdapterStub(TypedWrapper typedWrapper) {
        super("com.google.android.gms.maps.internal.IOnMyLocationChangeListener", 5);
        this.kind = 4;
        this.target = typedWrapper;
    }

    public InfoWindowAdapterStub(TaggedDelegate taggedDelegate) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 5);
        this.kind = 5;
        this.target = taggedDelegate;
    }

    public InfoWindowAdapterStub(MarkerClickCallback markerClickCallback) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 5);
        this.kind = 0;
        this.target = markerClickCallback;
    }

    public InfoWindowAdapterStub(InfoWindowClickCallback infoWindowClickCallback) {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 5);
        this.kind = 2;
        this.target = infoWindowClickCallback;
    }

    public InfoWindowAdapterStub(MapReadyCallback mapReadyCallback) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 5);
        this.kind = 1;
        this.target = mapReadyCallback;
    }
}
