/*
 * Handles the two buttons of the entry location screen and picks its action by the index given at
 * construction. Index 0 starts SelectLocationActivity for a result, passing the entry type and the
 * last known position. Any other index clears the chosen venue and, if present, the map
 * controller.
 */
package app.location.picker;

import android.content.Intent;
import android.view.View;


import com.google.android.gms.maps.model.LatLng;
import com.garlalio.android.expensoor.activities.entry.edit.location.SelectLocationActivity;

import logging.AppLog;

import app.maps.MapController;

public final class LocationClickListener implements View.OnClickListener {

    /**
     * 0 for the more-locations button; any other value acts as deselect.
     */
    public final int index;
    public final EntryLocationFragment fragment;

    public LocationClickListener(EntryLocationFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View view) {
        switch(index) {
            case 0:
                // A missing position is only logged; the picker still starts, with a null
                // "location" extra.
                if (fragment.lastLocation == null) {
                    AppLog.instance.log("Last location is null. Location picker will be shown nonetheless.", new Object[0]);
                }
                LatLng latLng2 = fragment.lastLocation != null ? new LatLng(fragment.lastLocation.getLatitude(), fragment.lastLocation.getLongitude()) : null;
                int mode = SelectLocationActivity.MODE;
                Intent intent = new Intent(fragment.getActivity(), SelectLocationActivity.class);
                intent.putExtra("entry_type", fragment.viewModel.entryType);
                intent.putExtra("location", latLng2);
                // Request code 1 is what the fragment's onActivityResult checks before it takes
                // the picked venue.
                fragment.startActivityForResult(intent, 1);
                break;
            default:
                // The field is cleared first. If a map controller is present, transaction 1 is
                // then cleared of its markers.
                fragment.viewModel.venue.setValue(null, true);
                MapController mapFragment = (MapController) fragment.preferences.second;
                if (mapFragment != null) {
                    mapFragment.clear();
                }   break;
        }
            }
        }
