/*
 * Builds the right drawer filter in two containers. The top one holds three child pagers (months,
 * custom time span, accounts), and the bottom one swaps between the accounts list and the time
 * span settings page. onCreateView creates the children, or finds them again by tag after a
 * restore, and then selects a tab. updateTabs shows either the months pager or the custom pager,
 * depending on whether the model's time span is indexed. attachFragment matches each child by tag
 * and gives it the drawer layout and a callback. An EventBus subscription, active from onStart to
 * onStop, switches to the accounts tab and scrolls its pager to the last page.
 */
package app.accountsdrawer;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.MainActivity;

import app.bank3.MultiCallback;
import app.callback2.DelegatingCallback;
import app.callbacks.CallbackDispatcher;
import app.main.FragmentAttachListener;
import app.planning.ActivityCallback;
import app.timespan.IndexedTimeSpan;
import app.util.values.EmptyValue;
import ui.TimespanModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeSpanFilterFragment extends Fragment implements FragmentAttachListener {

    public TimespanModel timeSpanManager;
    public ActivityCallback listener;

    public MainActivity mainActivity;

    public AppBarLayout appBarLayout;

    /**
     * -1 means no tab yet; showTab treats 0 as the time span settings page and 1 as the accounts
     * list.
     */
    public int selectedTab = -1;

    public TimespanPage monthsPager;
    public CustomTimeSpanFragment customPager;
    public FilterPagerFragment accountsPager;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        mainActivity = (MainActivity) activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here because onCreateView reads it and registers a listener on it.
        timeSpanManager = (TimespanModel) ((App) getActivity().getApplicationContext()).appComponent.viewModule.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.right_drawer_filtering, container, false);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.lTopFragmentsContainer);

        // On first creation, the months pager replaces whatever the container holds, and the other
        // two are added on top of it. The tags are the keys that the restore branch and
        // attachFragment later look up.
        if(savedInstanceState == null){
            monthsPager = new TimespanPage();
            getChildFragmentManager().beginTransaction().replace(R.id.lTopFragmentsContainer, monthsPager, "months_view_pager").commit();

            customPager = new CustomTimeSpanFragment();
            getChildFragmentManager().beginTransaction().add(R.id.lTopFragmentsContainer, customPager, "custom_time_span_view_pager").commit();

            accountsPager = new FilterPagerFragment();
            getChildFragmentManager().beginTransaction().add(R.id.lTopFragmentsContainer, accountsPager, "accounts_view_pager").commit();
        }else{
            // After a restore the fragment manager recreates the children itself, so the fields
            // are refilled by tag instead of creating duplicates.
            monthsPager = (TimespanPage) getChildFragmentManager().findFragmentByTag("months_view_pager");
            customPager = (CustomTimeSpanFragment) getChildFragmentManager().findFragmentByTag("custom_time_span_view_pager");
            accountsPager = (FilterPagerFragment) getChildFragmentManager().findFragmentByTag("accounts_view_pager");
        }

        // A fresh instance has selectedTab -1, so this sets it to 1 and shows the accounts view.
        // If the instance still holds 1 from an earlier view, toggleTab flips it to 0.
        toggleTab(1);

        // Must follow toggleTab because updateTabs reads selectedTab.
        updateTabs();

        listener = new ActivityCallback(this, 12);
        // Removed again in onDestroyView.
        timeSpanManager.listeners.add(listener);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        timeSpanManager.removeListener(listener);
    }

    public final void updateTabs() {
        // An indexed span shows the months pager and hides the custom one, and the reverse
        // otherwise. The visible pager is made active only when the settings tab (0) is selected.
        // commitAllowingStateLoss lets this run after the state is saved, without throwing.
        if(timeSpanManager.timespan instanceof IndexedTimeSpan){
            getChildFragmentManager().beginTransaction().hide(customPager).show(monthsPager).commitAllowingStateLoss();
            monthsPager.setActive(selectedTab == 0);
        }else {
            getChildFragmentManager().beginTransaction().hide(monthsPager).show(customPager).commitAllowingStateLoss();
            customPager.setActive(selectedTab == 0);
        }
    }

    @Override
    public final void attachFragment(final Fragment fragment) {
        // Each branch returns after a match, so a fragment is wired at most once. Every branch
        // relies on mainActivity, which is set in onAttach.
        if("accounts_view_pager".equals(fragment.getTag())){
            BaseDrawerPagerFragment pager = (BaseDrawerPagerFragment) fragment;
            pager.setDrawerLayout(mainActivity.drawerLayout);
            pager.callback = new CallbackDispatcher(this, 25);
            return;
        }

        if("custom_time_span_view_pager".equals(fragment.getTag())){
            BaseDrawerPagerFragment pager = (BaseDrawerPagerFragment) fragment;
            pager.setDrawerLayout(mainActivity.drawerLayout);
            pager.callback = new MultiCallback(this);
            return;
        }

        if("months_view_pager".equals(fragment.getTag())){
            BaseDrawerPagerFragment pager = (BaseDrawerPagerFragment) fragment;
            pager.setDrawerLayout(mainActivity.drawerLayout);
            pager.callback = new DelegatingCallback(this, 25);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Subscribed only while started, because the handler below dereferences the child pagers.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    //accounts list request event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyValue event) {
        // Sets the active flags directly and calls showTab rather than toggleTab, so a repeated
        // event keeps tab 1 instead of flipping it.
        accountsPager.setActive(true);
        monthsPager.setActive(false);
        customPager.setActive(false);

        selectedTab = 1;
        showTab(1);

        // scroll the accounts pager to its last page
        BaseDrawerPagerFragment pager = accountsPager;
        ViewPager viewPager = pager.viewPager;
        FilterPagerAdapter adapter = (FilterPagerAdapter) pager.pagerAdapter;
        int headerCount = adapter.getCenterOffset();
        // Index of the last filter page after the adapter's offset: 3 filters with an offset of 2
        // give item 3 + 2 - 1 = 4.
        int lastPage = adapter.filters.size() + headerCount - 1;
        viewPager.setCurrentItem(lastPage, true);
    }

    public final void toggleTab(int tab) {
        // Choosing the selected tab again flips between 0 and 1: with selectedTab 0, toggleTab(0)
        // makes it 1. Any other value is taken as is.
        if(tab == selectedTab){
            selectedTab = selectedTab == 0 ? 1 : 0;
        }else {
            selectedTab = tab;
        }

        showTab(selectedTab);
    }

    /**
     * A new fragment replaces the bottom container on each call, and values other than 0 or 1
     * change nothing. Pagers are only set active here; clearing the flags is left to callers such
     * as onMessageEvent. Tab 0 activates both time span pagers, while updateTabs decides which one
     * is visible.
     */
    public final void showTab(int tab){
        switch (tab) {
            case 1:
                getChildFragmentManager().beginTransaction().replace(R.id.lFragmentsContainer, new AccountsDrawerFragment(), "accounts_view").commit();
                accountsPager.setActive(true);
                break;
            case 0:
                getChildFragmentManager().beginTransaction().replace(R.id.lFragmentsContainer, new TimespanModePage(), "time_span_settings_view").commit();
                monthsPager.setActive(true);
                customPager.setActive(true);
                break;
        }
    }
}
