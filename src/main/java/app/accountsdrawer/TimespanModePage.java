/*
 * Shows a two-tab pager of time span settings. onCreate reads the shared time span model and the
 * current user from the app component. onCreateView then builds the fixed two-page adapter and
 * links the tabs. It opens on the page that matches the current time span and only then adds the
 * page listener.
 */
package app.accountsdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garlalio.android.expensoor.App;
import com.garlalio.android.expensoor.R;
import com.google.android.material.tabs.TabLayout;

import app.listeners.SessionManager;
import app.onboarding.OnboardingPageListener;
import ui.TimespanModel;
import ui.UserRecord;

/**
 * The time span settings under the right drawer's header: financial months (page 0) or a preset
 * or custom range (page 1). Going back to page 0 shows the financial month again.
 */
public final class TimespanModePage extends Fragment {
    public TimespanModel timespanModel;
    public UserRecord user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) requireActivity().getApplicationContext();
        timespanModel = (TimespanModel) app.appComponent.viewModule.get();
        // The user is read once, at creation.
        user = ((SessionManager) app.appComponent.eventBus.get()).currentUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.right_drawer_timespan_settings, container, false);
        ViewPager pager = view.findViewById(R.id.vpTimespanMode);
        // With this behaviour only the visible page's fragment is resumed, and the other page
        // stays started.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment for that position exists
                // yet in the child manager.
                return position == 0 ? new FinancialMonthFragment() : new TimeSpanPresetsFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // These titles become the tab labels through setupWithViewPager.
                return position == 0 ? "Financial month" : "Other";
            }
        });
        ((TabLayout) view.findViewById(R.id.tlTimespanMode)).setupWithViewPager(pager);
        // A span that is not an IndexedTimeSpan, including null, opens page 1. Passing false skips
        // the scroll animation.
        pager.setCurrentItem(timespanModel.timespan instanceof app.timespan.IndexedTimeSpan ? 0 : 1, false);
        // The listener is added after the initial jump, so that jump does not reach it.
        pager.addOnPageChangeListener(new OnboardingPageListener(this, 3));
        return view;
    }
}
