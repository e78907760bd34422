/*
 * Shows entries grouped by place as an expandable list, with a Google map of markers above it.
 * onCreate schedules a sync of entries for the inherited presenter's timespan. onCreateView builds
 * the list, styles the toolbar, starts loader 1 and asks for fine location permission, after which
 * initMap sets up the map once. bindItems puts sections into the adapter and, when map is set,
 * rebuilds markers and zooms to them. selectItem keeps one section selected and focuses its
 * marker. The markers table ties list positions to markers.
 */
package app.callback2;


import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.listeners.PasscodeLockCallbacks;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.LatLng;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.sync.action.Action;
import com.garlalio.android.expensoor.sync.resource.EntriesResource;
import com.garlalio.android.expensoor.widgets.WrappedExpandableRecyclerView;

import app.main.ContentViewHost;
import app.main.BaseToolbarActivity;

import app.callbacks.CallbackDispatcher;


import app.dialog.InjectedFragment;

import app.dispatch.Dispatcher;
import app.dispatch.StringUtils;

import app.planning.ActivityCallback;

import app.events.ListenerRegistry;

import app.pdf.ViewUtils;
import app.pdf.MoneyFormatter;

import app.click.DrawerClickHandler;
import app.click.EntriesQuery;

import app.location.LocationSummary;
import app.maps.MapController;

import app.sync.action.SyncOperation;
import app.sync.batch.SyncScheduler;










import ui.TimespanModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LocationsFragment extends InjectedFragment {

    /**
     * This holds the fused location client. It is a different field from the inherited
     * super.presenter, which supplies the timespan and takes the sync listener.
     */
    public FusedLocationProviderClient presenter;
    public ActivityCallback syncCallback;
    public Dispatcher loaderCallbacks;
    public TimelineAdapter adapter;
    /**
     * selectItem reads this list as DaySection items and uses the same position into this list and
     * into markers.
     */
    public ArrayList locations = new ArrayList<>();
    public List visibleRows = new ArrayList<>();
    /**
     * Keyed by index in the list given to refreshMarkers; cleared and refilled on every refresh.
     */
    public final HashMap<Integer, Marker> markers = new HashMap<>();
    public MapController map;
    /**
     * Makes initMap run its setup at most once per fragment instance, whether it is reached from
     * onCreateView or from the permission result.
     */
    public boolean mapInitialized = false;
    /**
     * Captured in onCreate. When false, the map fragment's view is hidden and selectItem leaves
     * markers alone.
     */
    public boolean mapEnabled;
    public final EntryOpener entryOpener = new EntryOpener(this);
    public ListenerRegistry tracker;
    public final DrawerClickHandler resetClickHandler = new DrawerClickHandler(this, 13);

    public LinearLayout entriesLayout;

    public LinearLayout noLocationsLayout;

    public Button resetButton;

    public WrappedExpandableRecyclerView locationsView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadEntries();
        this.tracker = new ListenerRegistry();
        this.mapEnabled = isMapAvailable(getActivity());
        FragmentActivity activity = getActivity();
        this.presenter = LocationServices.getFusedLocationProviderClient(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View inflate = inflater.inflate(R.layout.fragment_locations, container, false);
        this.noLocationsLayout = (LinearLayout) inflate.findViewById(R.id.lNoLocationsTimespanSections);
        this.entriesLayout = (LinearLayout) inflate.findViewById(R.id.lEntries);
        this.resetButton = (Button) inflate.findViewById(R.id.btnRestSinkHoles);
        this.locationsView = (WrappedExpandableRecyclerView) inflate.findViewById(R.id.rvLocations);
        this.adapter = new TimelineAdapter(getActivity(), true, R.layout.fragment_location_parent);
        this.adapter.detailsListener = new EntryOpener(this);
        this.adapter.clickHost = new CallbackDispatcher(this, 2);
        this.resetButton.setOnClickListener(this.resetClickHandler);
        this.locationsView.setAdapter(this.adapter);
        // Without Play services, the map fragment is hidden if present; 8 is View.GONE.
        if (!this.mapEnabled) {
            Fragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            if (mapFragment != null) {
                mapFragment.getView().setVisibility(8);
            }
        }
        int toolbarColor;
        int statusBarColor;
        int backgroundColor;
        // Night mode uses dark bars and a creamy dark tint for icons and title. Day mode uses grey
        // bars and white.
        boolean isNightMode = ViewUtils.isNightMode(getActivity());
        String string = getResources().getString(R.string.locations_title);
        if (isNightMode) {
            toolbarColor = getActivity().getColor(R.color.telbelia_dark_mode_black);
        } else {
            toolbarColor = getContext().getColor(R.color.telbelia_appbar_grey);
        }
        if (isNightMode) {
            statusBarColor = getActivity().getColor(R.color.telbelia_dark_mode_black);
        } else {
            statusBarColor = getContext().getColor(R.color.telbelia_appbar_grey_dark);
        }
        if (isNightMode) {
            backgroundColor = getContext().getColor(R.color.telbelia_bg_creamy_dark);
        } else {
            backgroundColor = getContext().getColor(R.color.white);
        }
        this.host.showDialog(string, toolbarColor, statusBarColor, false);
        ContentViewHost host2 = this.host;
        int filterInfoColor;
        // The filter info colour is a fixed parsed colour at night and the plain background colour
        // by day.
        if (isNightMode) {
            filterInfoColor = Color.parseColor("#8afafaf5");
        } else {
            filterInfoColor = backgroundColor;
        }
        ((BaseToolbarActivity) host2).setFilterInfoColor(filterInfoColor);
        ((BaseToolbarActivity) this.host).tintToolbarIcons(backgroundColor);
        ((BaseToolbarActivity) this.host).setToolbarTitleColor(backgroundColor);
        this.loaderCallbacks = new Dispatcher(this, 29);
        getLoaderManager().initLoader(1, null, this.loaderCallbacks);
        // Any listener from an earlier view is removed before a new one is added, so recreating
        // the view never leaves two registered. onDestroy removes the last one.
        if (this.syncCallback != null) {
            super.presenter.removeListener(this.syncCallback);
        }
        this.syncCallback = new ActivityCallback(this, 2);
        super.presenter.addListener(this.syncCallback);
        // A result other than 0 (PERMISSION_GRANTED) requests the permission with request code 1,
        // and map setup waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            ((PasscodeLockCallbacks) ((App) getActivity().getApplicationContext()).appComponent.passcodeLockProvider.get()).suppressNextLock = true;
            requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
        } else {
            initMap(true);
        }
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        super.presenter.removeListener(this.syncCallback);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        // Only request 1 is handled. The map gets true only when exactly one result came back and
        // it was granted, so a cancelled request with empty arrays gives false.
        if (1 == requestCode) {
            initMap(iArr.length == 1 && iArr[0] == 0);
        }
    }

    /**
     * The flag is set before the availability check, so a device without Play services never
     * retries. The boolean is forwarded to MapReadyCallback.
     */
    public final void initMap(boolean z) {
        if (!this.mapInitialized) {
            this.mapInitialized = true;
            if (isMapAvailable(getActivity())) {
                SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                supportMapFragment.getMapAsync(new MapReadyCallback(this, z));
                ViewGroup.LayoutParams layoutParams = supportMapFragment.getView().getLayoutParams();
                // The map's height is set to the screen width in pixels, which makes it square.
                layoutParams.height = getActivity().getBaseContext().getResources().getDisplayMetrics().widthPixels;
                supportMapFragment.getView().setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * position must be valid in locations, and when the map is enabled markers must hold an entry
     * at that key.
     */
    public final void selectItem(int position) {
        ((DaySection) this.locations.get(position)).selected = true;
        if (this.mapEnabled) {
            // The marker's info window opens and the camera moves to it.
            Marker marker = this.markers.get(position);
            marker.showInfoWindow();
            this.map.moveCamera(marker.getPosition(), true);
        }
        // Every other section is deselected, leaving exactly one selected.
        for (int i = 0; i < this.locations.size(); i++) {
            if (i != position) {
                ((DaySection) this.locations.get(i)).selected = false;
            }
        }
        // Rows 0 to visibleRows.size() - 1 are redrawn, so both the old and the new selection
        // update.
        this.adapter.notifyItemRangeChanged(0, this.visibleRows.size());
    }

    /**
     * Queues one GET_LIST sync action on EntriesResource, bounded by the timespan's formatted
     * start and end, and schedules it for the activity.
     */
    public final void loadEntries() {
        FragmentActivity activity = getActivity();
        ArrayList arrayList = new ArrayList();
        SyncOperation operation = SyncOperation.GET_LIST;
        Action.SyncParams params = new Action.SyncParams();
        params.put("from", super.presenter.timespan.formatStart());
        params.put("to", super.presenter.timespan.formatEnd());
        StringUtils.addSyncAction(EntriesResource.class, operation, params, arrayList);
        SyncScheduler.schedule(activity, arrayList, null);
    }

    /**
     * Maps each DaySection to its header in order, so the result's indexes line up with the
     * sections' indexes.
     */
    public static ArrayList collectLocations(LocationsFragment locationsFragment, ArrayList daySections) {
        ArrayList arrayList = new ArrayList();
        Iterator it = daySections.iterator();
        while (it.hasNext()) {
            arrayList.add(((DaySection) it.next()).header);
        }
        return arrayList;
    }

    /**
     * Clears both the map and the markers table, then adds one marker per summary under its list
     * index.
     */
    public static void refreshMarkers(LocationsFragment locationsFragment, List arrayList, MapController wrappedGoogleMap) {
        HashMap hashMap = locationsFragment.markers;
        {
            wrappedGoogleMap.clear();
            hashMap.clear();
            for (int i = 0; i < arrayList.size(); i++) {
                LocationSummary locationSummary = (LocationSummary) arrayList.get(i);
                MarkerOptions markerOptions = new MarkerOptions();
                LatLng latLng = locationSummary.location;
                if (latLng != null) {
                    markerOptions.position(latLng);
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                    markerOptions.title(locationSummary.locationName);
                    // entriesCount is narrowed to int for the plural lookup. For example, 3
                    // entries give the plural form filled with 3.
                    int visits = (int) locationSummary.entriesCount;
                    MoneyFormatter moneyFormatter = locationsFragment.formatter;
                    // The snippet joins the absolute sum, formatted as currency with the data set
                    // name from preferences, and the visit count.
                    markerOptions.snippet(moneyFormatter.formatCurrency(locationSummary.sumAmount.abs(), locationsFragment.preferences.createDataSet().name, -1) + ", " + locationsFragment.getResources().getQuantityString(R.plurals.location_popup_visits, visits, Integer.valueOf(visits)));
                    hashMap.put(i, wrappedGoogleMap.addMarker(markerOptions));
                } else {
                    // A summary without a location ends the loop here. Markers added before it
                    // stay on the map and in the table.
                    throw new IllegalArgumentException("latlng cannot be null - a position is required.");
                }
            }
        }
    }

    /** The rows to show: one section per place. */
    public static List buildItems(LocationsFragment fragment, List locations) {
        // The ArrayList constructor copies the list, so later changes to the input do not reach
        // the adapter.
        return new ArrayList(locations);
    }

    /** Shows the sections in the list and, once the map is ready, their places on it. */
    public static void bindItems(LocationsFragment fragment, List items, View view) {
        fragment.adapter.sections = items;
        fragment.adapter.notifyDataSetChanged();
        // Without a map, only the list updates. Markers and zoom both use headers in section
        // order.
        if (fragment.map != null) {
            ArrayList headers = collectLocations(fragment, new ArrayList(items));
            refreshMarkers(fragment, headers, fragment.map);
            fragment.map.zoomToBounds(headers);
        }
    }

    /** Whether Play services, and so the map, can be used on this device. */
    public static boolean isMapAvailable(android.content.Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Builds an EntriesQuery from the timespan: category holds the timespan itself, code and name
     * hold its formatted start and end, and entries holds the account names. hidden is always
     * true.
     */
    public static EntriesQuery toMarkerOptions(TimespanModel timespanModel) {
        EntriesQuery markerOptions = new EntriesQuery();
        String code = (markerOptions.category = timespanModel.timespan).formatStart();
        String name = timespanModel.timespan.formatEnd();
        markerOptions.code = code;
        markerOptions.name = name;
        markerOptions.entries = timespanModel.getAccountNames();
        markerOptions.hidden = true;
        return markerOptions;
    }
}
