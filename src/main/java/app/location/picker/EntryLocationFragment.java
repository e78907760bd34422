/*
 * Drives the entry location screen. When Google Play services is present, creation gets a fused
 * location client, asks for fine location permission if needed and fetches the last known position
 * at most once. The view holds a nearby-places list, a selected-place panel and a map container,
 * and an EntryFieldObserver is registered on viewModel.venue for the lifetime of the view. One
 * button starts a picker activity under request code 1, whose result sets the venue, and a
 * deselect button clears the venue. Nearby searches run through a DataLoader with an
 * ExtractionConnection handler, and updateLayoutForState switches the screen between the list and
 * the selected panel.
 */
package app.location.picker;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import app.dialogs.EntryFieldObserver;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.wrapper.TypedWrapper;
import app.pdf.DecimalFormatter;
import app.dialogs.EntryFormState;
import app.listeners.PasscodeLockCallbacks;
import app.main.FragmentAttachListener;
import app.support.ActionHandler;
import app.bank3.MultiCallback;
import app.ui.compat.ExtractionConnection;
import app.core.DataLoader;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.WrappedRecyclerView;

import app.util.ErrorCodeMapper;

import export.ui.ExportListAdapter;



import ui.Venue;



import app.oblanex.DispatchTask;

/**
 * Fragment where the user picks the location of an entry. The current choice lives in
 * viewModel.venue.
 */
public class EntryLocationFragment extends Fragment {

    public DecimalFormatter locationRepository;

    /**
     * Null when Play services is missing; otherwise it is set in onCreate and reused by
     * onRequestPermissionsResult.
     */
    public FusedLocationProviderClient placesClient;

    /**
     * Nearest ScrollView ancestor, found in onActivityCreated; it stays null when the root view
     * has no parent, and updateLayoutForState then skips its posted task.
     */
    public ScrollView scrollView;

    /**
     * Shown while a nearby search runs; searchNearbyLocations makes it visible and hides the inner
     * list.
     */
    public ProgressBar loader;

    /**
     * Its second slot is read by the deselect button as a MapController and may be null.
     */
    public TypedWrapper preferences;

    public WrappedRecyclerView locationsRecycler;

    public ExportListAdapter locationsAdapter;

    public TextView noPlayServicesText;

    public TextView titleText;

    public TextView descriptionText;

    public Button moreLocationsButton;

    public LinearLayout locationsListLayout;

    public LinearLayout locationsListInnerLayout;

    public LinearLayout selectedLocationLayout;

    public LinearLayout whatDoLayout;

    public FrameLayout mapContainer;

    /**
     * Kept in a field so that the exact instance added in onCreateView can be removed in
     * onDestroyView.
     */
    public EntryFieldObserver locationObserver;

    /**
     * Null until a position is applied; in that case the more-locations button opens the picker
     * without a starting point.
     */
    public Location lastLocation;

    /**
     * Never assigned in this class, so it must be set before onCreateView, which reads
     * viewModel.venue.
     */
    public EntryFormState viewModel;

    /**
     * Limits the last-location fetch to once per fragment instance, since both onCreate and a
     * granted permission result can start it.
     */
    public boolean locationRequested = false;

    public boolean permissionChecked = false;
    /** Set while the map should move the list to the next position it reports. */
    public boolean pendingLocationUpdate;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Walks up the parent chain until it reaches a ScrollView ancestor.
        ViewGroup parent = (ViewGroup) getView().getParent();
        ScrollView scroll = null;
        if (parent != null) {
            while (!(parent instanceof ScrollView)) {
                parent = (ViewGroup) parent.getParent();
            }
            scroll = (ScrollView) parent;
        }
        scrollView = scroll;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the one LocationClickListener uses to start the picker, and -1 is
        // Activity.RESULT_OK, so a cancelled pick leaves the venue unchanged. The picker's
        // "location" string becomes a new Venue.
        if (requestCode == 1 && resultCode == -1) {
            viewModel.venue.setValue(new Venue(getActivity(), intent.getStringExtra("location")), true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        this.locationRepository = (DecimalFormatter) ((App) activity.getApplication()).appComponent.decimalFormatterProvider.get();
        // Without Play services nothing location-related is set up, placesClient stays null and
        // onCreateView shows the no-services text.
        if (isPlayServicesAvailable(this.requireContext())) {
            FragmentActivity activity2 = getActivity();
            FusedLocationProviderClient placesClient = LocationServices.getFusedLocationProviderClient(activity2);
            this.placesClient = placesClient;
            // 0 is PackageManager.PERMISSION_GRANTED; any other result means the permission has to
            // be requested first.
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                ((PasscodeLockCallbacks) ((App) getActivity().getApplicationContext()).appComponent.passcodeLockCallbacksProvider.get()).suppressNextLock = true;
                // suppressNextLock is raised on the shared passcode callbacks just before the
                // system dialog opens. onCreate returns without fetching here, because
                // onRequestPermissionsResult starts the fetch on a grant under this same code 1.
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
                return;
            }
            if (!locationRequested) {
                locationRequested = true;
                // The success listener is scoped to the activity, so it is removed when that
                // activity stops.
                placesClient.getLastLocation().addOnSuccessListener(getActivity(), new ActionHandler(this, 15));
            }
        }
    }

    /**
     * Requires a parent fragment that implements FragmentAttachListener; that fragment is handed
     * this one before anything is inflated.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ((FragmentAttachListener) getParentFragment()).attachFragment(this);
        View root = inflater.inflate(R.layout.fragment_entry_location, container, false);
        SwitchCompat publicPercent = (SwitchCompat) root.findViewById(R.id.swPublicPost);
        SwitchCompat facebookPercent = (SwitchCompat) root.findViewById(R.id.swOnFacebook);
        SwitchCompat twitterPercent = (SwitchCompat) root.findViewById(R.id.swOnTwitter);
        locationsListLayout = (LinearLayout) root.findViewById(R.id.lLocationsList);
        locationsListInnerLayout = (LinearLayout) root.findViewById(R.id.lLocationsListInner);
        locationsRecycler = (WrappedRecyclerView) root.findViewById(R.id.lvLocations);
        mapContainer = (FrameLayout) root.findViewById(R.id.fMapContainer);
        ExportListAdapter exportListAdapter = new ExportListAdapter(getActivity().getBaseContext(), new MultiCallback(this));
        locationsAdapter = exportListAdapter;
        locationsRecycler.setAdapter(exportListAdapter);
        selectedLocationLayout = (LinearLayout) root.findViewById(R.id.lSelectedLocation);
        noPlayServicesText = (TextView) root.findViewById(R.id.tvNoPlayServices);
        titleText = (TextView) selectedLocationLayout.findViewById(R.id.tvTitle);
        descriptionText = (TextView) selectedLocationLayout.findViewById(R.id.tvDescription);
        ImageButton deselectLocationButton = (ImageButton) selectedLocationLayout.findViewById(R.id.btnDeselectLocation);
        Context theme = getActivity();
        TypedValue typedValue = new TypedValue();
        int[] attrs = {R.attr.colorAccent};
        // Reads colorAccent from the activity's theme to tint the deselect button. If the
        // attribute is missing, -1 (opaque white) is used, and the TypedArray is recycled right
        // after the read.
        TypedArray array = theme.obtainStyledAttributes(typedValue.data, attrs);
        int color = array.getColor(0, -1);
        array.recycle();
        deselectLocationButton.setColorFilter(color);
        deselectLocationButton.setVisibility(View.VISIBLE);
        whatDoLayout = (LinearLayout) root.findViewById(R.id.llWhatAreYouGoingToDo);
        EditText whatAreYouGoingToDo = (EditText) root.findViewById((R.id.etWhatAreYouGoingToDo));
        moreLocationsButton = (Button) root.findViewById(R.id.btnMoreLocations);
        loader = (ProgressBar) root.findViewById(R.id.lLoader);
        // Index 0 makes the listener start the full picker; index 1 further down makes it clear
        // the venue.
        moreLocationsButton.setOnClickListener(new LocationClickListener(this, 0));
        // Play services is checked again here. When it is missing, the map container is hidden (8
        // is View.GONE) and a notice is shown instead.
        if (!isPlayServicesAvailable(requireContext())) {
            mapContainer.setVisibility(8);
            noPlayServicesText.setVisibility(View.VISIBLE);
        }
        deselectLocationButton.setOnClickListener(new LocationClickListener(this, 1));
        locationObserver = new EntryFieldObserver(this, 6);
        viewModel.venue.addOnPropertyChangedCallback(locationObserver);
        // Called once directly with the current venue field, before any change has fired.
        locationObserver.a(viewModel.venue, 0);

        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewModel.venue.removeOnPropertyChangedCallback(locationObserver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an empty result array, which Android delivers when the request
        // is interrupted. A value of 0 at grantResults[0] means granted, and locationRequested
        // stops a second fetch if onCreate already started one.
        if (1 == requestCode && grantResults.length == 1 && grantResults[0] == 0 && !locationRequested) {
            locationRequested = true;
            placesClient.getLastLocation().addOnSuccessListener(getActivity(), new ActionHandler(this, 15));
        }
    }

    /** A position the map reported: it becomes the last location and the places near it are listed. */
    public static void applyLocation(EntryLocationFragment fragment, Location location) {
        // Stored so that the more-locations button can pass it to the picker as the starting
        // point.
        fragment.lastLocation = location;
        searchNearbyLocations(fragment, location);
    }

    public static boolean isPlayServicesAvailable(Context context) {
        // Any status other than ConnectionResult.SUCCESS counts as unavailable, including one that
        // asks for an update.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static void searchNearbyLocations(EntryLocationFragment fragment, Location location) {
        // Results come back through the ExtractionConnection built on this fragment, which the
        // loader holds as its handler.
        DataLoader dataLoader = new DataLoader(fragment.getActivity().getApplicationContext(), new ExtractionConnection(fragment, 10));
        fragment.locationsListInnerLayout.setVisibility(View.GONE);
        fragment.loader.setVisibility(View.VISIBLE);
        // Only latitude and longitude are taken from the Location; its accuracy and other fields
        // are not passed on.
        dataLoader.searchNearby(new LatLng(location.getLatitude(), location.getLongitude()), 0, 10, "", null);
    }

    public static void updateLayoutForState(EntryLocationFragment fragment, int state) {
        // The state is first mapped to an ordinal. Ordinal 0 shows the nearby list and hides the
        // selected panel, 1 does the reverse, and any other ordinal leaves visibility as it is.
        // The what-do row is hidden in both handled cases.
        switch (ErrorCodeMapper.ordinal(state)) {
            case 0:
                fragment.selectedLocationLayout.setVisibility(View.GONE);
                fragment.locationsListLayout.setVisibility(View.VISIBLE);
                fragment.whatDoLayout.setVisibility(View.GONE);
                break;
            case 1:
                fragment.selectedLocationLayout.setVisibility(View.VISIBLE);
                fragment.locationsListLayout.setVisibility(View.GONE);
                fragment.whatDoLayout.setVisibility(View.GONE);
                break;
        }
        View scrollView2 = fragment.scrollView;
        if (scrollView2 != null) {
            // Posted to the ScrollView so that it runs after the current main-thread message, once
            // the visibility changes above are in place.
            scrollView2.post(new DispatchTask(scrollView2, 28));
        }
    }
}
