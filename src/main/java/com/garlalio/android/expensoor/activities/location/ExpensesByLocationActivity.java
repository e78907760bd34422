/*
 * Builds its list in code: a RecyclerView with a linear layout, whose TimelineAdapter is wrapped
 * for sticky headers and added to the toolbar activity's content area. Data comes through loader 1
 * and a CallbackDispatcher, and reload restarts that same loader. An ActivityCallback is
 * registered on the timespan model in onCreate and removed in onDestroy.
 */
package com.garlalio.android.expensoor.activities.location;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.EntryDetailsActivity;

import app.callback2.TimelineAdapter;
import app.callbacks.CallbackDispatcher;
import app.di.AppComponent;
import app.listeners.SessionManager;
import app.main.BaseToolbarActivity;
import app.planning.ActivityCallback;
import stickyheaders.StickyHeaderDecoration;
import ui.TimespanModel;

/**
 * Every place with the entries made there, for the period the app shows; an entry opens its
 * details. The list reloads when the period changes.
 */
public class ExpensesByLocationActivity extends BaseToolbarActivity {
    public static final int REQUEST_CODE = 400;

    public TimespanModel dateRange;
    public TimelineAdapter locationsAdapter;
    public CallbackDispatcher loaderCallbacks;
    public ActivityCallback timespanCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent component = ((App) getApplication()).appComponent;
        // The period and the session manager are taken from the application's component providers.
        dateRange = (TimespanModel) component.timespanModelProvider.get();
        sessionManager = (SessionManager) component.sessionManagerProvider.get();
        setToolbarTitle(getString(R.string.locations_title));

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        locationsAdapter = new TimelineAdapter(this, false, R.layout.fragment_location_parent);
        // Clicking an entry passes its id to EntryDetailsActivity.
        locationsAdapter.detailsListener = entryId -> startActivity(EntryDetailsActivity.createIntent(this, entryId));
        StickyHeaderDecoration stickyHeaders = new StickyHeaderDecoration();
        stickyHeaders.stickyEnabled = true;
        // stickyEnabled is set before wrapping, and the RecyclerView gets the wrapping adapter,
        // not locationsAdapter itself.
        list.setAdapter(stickyHeaders.wrapAdapter(locationsAdapter));
        ((ViewGroup) mainContent).addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        loaderCallbacks = new CallbackDispatcher(this, 1);
        // initLoader reuses a loader that already has id 1, e.g. after a configuration change,
        // instead of loading again; reload must use the same id.
        LoaderManager.getInstance(this).initLoader(1, null, loaderCallbacks);
        timespanCallback = new ActivityCallback(this, 1);
        dateRange.addListener(timespanCallback);
    }

    /** The period changed: the places are read again. */
    public void reload() {
        // restartLoader drops the current load of id 1 and starts a new one with the same
        // callbacks.
        LoaderManager.getInstance(this).restartLoader(1, null, loaderCallbacks);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener keeps the timespan model from holding and calling a destroyed
        // activity.
        dateRange.removeListener(timespanCallback);
    }
}
