/*
 * Hosts the drawer's filter pager and its FilterPagerAdapter, which starts with no options. It
 * opens the pager near the middle of the virtual range and starts loader 10. It also listens to
 * page changes, to the shared drawer state, and to FloatValue events from EventBus while started,
 * passing those events to dragPager.
 */
package app.accountsdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.TaggedDelegate;
import app.click.DrawerHeaderPagerAdapter;
import app.onboarding.OnboardingPageListener;
import app.planning.ActivityCallback;
import app.util.values.FloatValue;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilterPagerFragment extends BaseDrawerPagerFragment<FilterPagerAdapter> {
    public ActivityCallback accountsListener;
    public final OnboardingPageListener pageListener = new OnboardingPageListener(this, 1);

    @Override
    public final DrawerHeaderPagerAdapter createAdapter(DrawerLayout layout) {
       FilterPagerAdapter pagerAdapter = new FilterPagerAdapter(this.getActivity(), layout);
       // Starts empty, so the adapter reports no pages until options are added.
       pagerAdapter.filters = new ArrayList<>();
       return pagerAdapter;
    }

    @Override
    public final void onPagerReady(ViewPager pager, DrawerHeaderPagerAdapter pagerAdapter) {
        // 75 is half of the adapter's 150 virtual pages, leaving room to swipe in either
        // direction.
        pager.setCurrentItem(75);
    }

    @Override
    public final void setDrawerLayout(DrawerLayout layout) {
       this.drawerLayout = layout;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Loader id 10 on this fragment's loader manager, with callbacks going to a
        // TaggedDelegate.
        this.getLoaderManager().initLoader(10, null, new TaggedDelegate(this, 23));
        this.viewPager.setOnPageChangeListener(this.pageListener);
        ActivityCallback listener = new ActivityCallback(this, 9);
        // A new listener is added on each onCreateView; the field lets onDestroyView remove it, so
        // listeners do not pile up.
        this.drawerState.listeners.add(listener);
        this.accountsListener = listener;
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.drawerState.removeListener(this.accountsListener);
    }

    /**
     * MAIN thread mode delivers the event on the main thread, where the pager can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FloatValue event) {
       this.dragPager(event);
    }

    @Override
    public final void onStart() {
       super.onStart();
       // Registered in onStart and unregistered in onStop, so FloatValue events arrive only while
       // the fragment is started.
       EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
       super.onStop();
       EventBus.getDefault().unregister(this);
    }
}
