/*
 * Lets the user search for places around the position given in the "location" extra and pick one.
 * Queries from the search view go through a MultiTypeDelegate. Results arrive in onResult and
 * replace the list the inline adapter shows, and a row click leads to onPositionSelected. The
 * picked venue is inserted into local storage if no stored venue has its venue id; then its local
 * id is returned with RESULT_OK and the activity finishes.
 */
package com.garlalio.android.expensoor.activities.entry.edit.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.garlalio.android.expensoor.R;

import java.util.ArrayList;
import java.util.List;

import app.core.DataLoader;
import app.entries3.ClickActionListener;
import app.location.picker.LocationItem;
import app.location.picker.LocationViewHolder;
import app.main.BaseToolbarActivity;
import app.ui.compat.SearchCallback;
import app.ui.delegate.MultiTypeDelegate;
import ui.BatchOperationList;
import ui.Venue;

/**
 * Finds places by name near the entry's position and returns the picked one, stored locally, as
 * its local id in the "location" extra.
 */
public class SelectLocationActivity extends BaseToolbarActivity implements SearchCallback, LocationItem {
    public static final int MODE = 1;

    /**
     * Null when the extra is missing, in which case searches use (0, 0).
     */
    public LatLng center;
    /**
     * The adapter's backing list; onResult replaces all of its contents.
     */
    public final ArrayList<Venue> venues = new ArrayList<>();
    public RecyclerView.Adapter<LocationViewHolder> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated into the base activity's content area rather than set as the whole content
        // view.
        getLayoutInflater().inflate(R.layout.activity_select_location, (ViewGroup) mainContent, true);
        setToolbarTitle(getString(R.string.locations_title));
        center = getIntent().getParcelableExtra("location");

        SearchView searchView = findViewById(R.id.svLocation);
        MultiTypeDelegate queryListener = new MultiTypeDelegate(this, searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                queryListener.onQueryTextSubmit(query);
                // Returning true marks the submit as handled, so SearchView does not run its
                // default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return queryListener.onQueryTextChange(query);
            }
        });

        adapter = new RecyclerView.Adapter<LocationViewHolder>() {
            @Override
            public LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_row_locations, parent, false);
                LocationViewHolder holder = new LocationViewHolder(view);
                // The holder's item is this activity, which implements LocationItem and receives
                // the picked row.
                holder.item = SelectLocationActivity.this;
                holder.nameText = view.findViewById(R.id.tvTitle);
                holder.addressText = view.findViewById(R.id.tvDescription);
                view.setOnClickListener(new ClickActionListener(holder, 7));
                return holder;
            }

            @Override
            public void onBindViewHolder(LocationViewHolder holder, int position) {
                Venue venue = venues.get(position);
                holder.nameText.setText(venue.name);
                holder.addressText.setText(venue.address);
            }

            @Override
            public int getItemCount() {
                return venues.size();
            }
        };
        RecyclerView list = findViewById(R.id.rvSelectLocation);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The empty query at start fills the list with places near the center before the user
        // types.
        searchLocation("");
    }

    /** Searches the places matching the query around the entry's position. */
    public void searchLocation(String query) {
        LatLng near = center != null ? center : new LatLng(0, 0);
        // Each call starts a new DataLoader with this activity as both arguments. onResult then
        // replaces the shown list with what was found.
        new DataLoader(this, this).searchNearby(near, 0, 20, query, null);
    }

    @Override
    public void onResult(List<? extends Venue> found) {
        venues.clear();
        venues.addAll(found);
        // The whole list changes, so the full data set is refreshed instead of single rows.
        adapter.notifyDataSetChanged();
    }

    /** The picked place is stored unless it already is, and handed back. */
    @Override
    public void onPositionSelected(int position) {
        Venue venue = venues.get(position);
        // The lookup uses the venue id, so a place picked again is not inserted a second time.
        Venue stored = new Venue(this).findByVenueId(venue.venueId);
        if (stored == null) {
            BatchOperationList batch = new BatchOperationList();
            venue.addInsertOperation(batch, null);
            batch.commit(getContentResolver());
            // The venue is read back after the insert to get the local id that storage assigned.
            stored = new Venue(this).findByVenueId(venue.venueId);
        }
        Intent result = new Intent();
        // If the venue still cannot be found, the extra is null, although the result is still
        // RESULT_OK.
        result.putExtra("location", stored != null ? stored.localId : null);
        setResult(RESULT_OK, result);
        finish();
    }
}
