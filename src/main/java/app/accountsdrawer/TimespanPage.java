package app.accountsdrawer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.garlalio.android.expensoor.App;

import app.budget.PeriodCalculator;
import app.click.DrawerHeaderPagerAdapter;
import app.onboarding.OnboardingPageListener;
import app.timespan.IndexedTimeSpan;
import app.util.values.IntPair;

/**
 * The months pager at the top of the right drawer: swiping to a page selects that financial month
 * as the time span shown.
 */
public final class TimespanPage extends BaseDrawerPagerFragment<TimespanPagerAdapter> {
    /** Who asked for the selection in progress, passed on to the time span's listeners. */
    public IntPair selectionSource;

    @Override
    public TimespanPagerAdapter createAdapter(DrawerLayout layout) {
        PeriodCalculator calculator = (PeriodCalculator) ((App) getActivity().getApplicationContext()).appComponent.retryConfig.get();
        return new TimespanPagerAdapter(getActivity(), layout, calculator);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewPager.addOnPageChangeListener(new OnboardingPageListener(this, 2));
        return view;
    }

    /** Starts on the month of the time span shown, else on the current month. */
    @Override
    public void onPagerReady(ViewPager pager, DrawerHeaderPagerAdapter adapter) {
        int page = TimespanPagerAdapter.CURRENT_PAGE;
        if (drawerState.timespan instanceof IndexedTimeSpan) {
            for (int i = 0; i < adapter.c(); i++) {
                IndexedTimeSpan month = new IndexedTimeSpan();
                month.span = ((TimespanPagerAdapter) adapter).getRange(i);
                if (month.isSameRange(drawerState.timespan)) {
                    page = i;
                    break;
                }
            }
        }
        pager.setCurrentItem(page, false);
        adapter.setSelectedPosition(page);
    }
}
