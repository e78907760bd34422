/*
 * Shows a drawer header pager with one page whose title is the current custom time span, formatted
 * for display. onCreateView lets the base class build the view, selects the only page, and
 * registers a listener on drawerState. It then sets the title when the selected time span is not
 * an IndexedTimeSpan. The listener added in onCreateView is removed in onDestroyView, so each
 * created view adds and later removes exactly one listener.
 */
package app.accountsdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import app.click.DrawerHeaderPagerAdapter;
import app.formatting.AmountFormatter;
import app.planning.ActivityCallback;
import app.timespan.IndexedTimeSpan;

public class CustomTimeSpanFragment extends BaseDrawerPagerFragment<CustomTimeSpanPagerAdapter> {

    public ActivityCallback listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared before the base onCreateView runs, so any use of it there already sees false.
        paddingEnabled = false;
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // set pager content
        pagerAdapter.setSelectedPosition(0);

        // listeners
        listener = new ActivityCallback(this, 11);
        // A new listener is added on every view creation; onDestroyView removes this same
        // instance, so the field must not be replaced in between.
        drawerState.listeners.add(listener);

        // title initialization
        if(!(drawerState.timespan instanceof IndexedTimeSpan)){
            ((CustomTimeSpanPagerAdapter) pagerAdapter).pageTitle = AmountFormatter.formatTimespan(getActivity(), drawerState.currentTimespan);
            // The adapter returns POSITION_NONE for every page, so this call rebuilds the page and
            // the new title appears.
            pagerAdapter.notifyDataSetChanged();
        }

        return view;
    }

    @Override
    public final DrawerHeaderPagerAdapter createAdapter(DrawerLayout drawerLayout) {
        CustomTimeSpanPagerAdapter adapter = new CustomTimeSpanPagerAdapter(getActivity(), drawerLayout);
        // Starts empty so getPageTitle never returns null before onCreateView sets a formatted
        // title.
        adapter.pageTitle = "";

        return adapter;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        drawerState.removeListener(listener);
    }
}
