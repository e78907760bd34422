/*
 * Reacts to page selection in several different pagers; the kind fixed at construction picks both
 * the type target is cast to and the behavior. Kind 0 sets the onboarding activity's next button
 * and bottom overlay for each page. Kind 1 applies the selected filter to the drawer's accounts.
 * Kinds 2 and 3 update the selected timespan, and any other kind only redraws a
 * CirclePageIndicator. Scroll callbacks are ignored, so all work happens in onPageSelected.
 */
package app.onboarding;

import com.garlalio.android.expensoor.activities.onboarding.OnboardingActivity;
import com.garlalio.android.expensoor.widgets.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.accountsdrawer.AccountOption;
import app.accountsdrawer.BaseDrawerPagerFragment;
import app.accountsdrawer.CustomOption;
import app.accountsdrawer.FilterOption;
import app.accountsdrawer.FilterPagerAdapter;
import app.accountsdrawer.FilterPagerFragment;
import app.accountsdrawer.TimespanModePage;
import app.accountsdrawer.TimespanPage;
import app.accountsdrawer.TimespanPagerAdapter;
import app.budget.DateRange;
import app.pager.PageChangeListener;
import app.timespan.IndexedTimeSpan;
import app.timespan.TimeSpan;
import app.util.values.IntPair;

import ui.TimespanChangedEvent;
import ui.TimespanModel;
import ui.TimespanType;
import ui.ActivityTargetWrapper;

public final class OnboardingPageListener implements PageChangeListener {
    /**
     * Must match the runtime type of target, because each branch casts without a check and a
     * mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public OnboardingPageListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onPageScrolled(int position, float positionOffset) {
    }
    @Override
    public final void onPageScrollStateChanged(int index) {
    }
    @Override
    public final void onPageSelected(int position) {
        int kind = this.kind;
        Object target = this.target;
        switch(kind) {
            case 0: {
                OnboardingActivity instance = (OnboardingActivity) (target);
                switch(position) {
                    case 2: {
                        // 8 is View.GONE and 0 is View.VISIBLE; page 2 hides the overlay and
                        // leaves the next button as it was.
                        instance.getBottomOverlay().setVisibility(8);
                        break;
                    }
                    case 4: {
                        // On page 4 next is enabled only when the activity's canProceed flag
                        // allows it.
                        instance.getNextButton().setVisibility(0);
                        instance.setNextEnabled(instance.canProceed);
                        instance.getBottomOverlay().setVisibility(8);
                        break;
                    }
                    case 5: {
                        // Page 5 hides the next button and leaves the overlay as it was.
                        instance.getNextButton().setVisibility(8);
                        break;
                    }
                    default: {
                        // Every other page restores the defaults: a visible, enabled next button
                        // and a visible overlay.
                        instance.getNextButton().setVisibility(0);
                        instance.setNextEnabled(true);
                        instance.getBottomOverlay().setVisibility(0);
                        break;
                    }
                }
                return;
            }
            case 1: {
                BaseDrawerPagerFragment instance = (FilterPagerFragment) (target);
                ArrayList arrayList = ((FilterPagerAdapter) (instance.pagerAdapter)).filters;
                // The modulo maps an unbounded pager position onto the filter list, e.g. position
                // 7 with 3 filters picks filter 1; the list must be non-empty, or the modulo
                // throws ArithmeticException.
                FilterOption option = (FilterOption) (arrayList.get(position % arrayList.size()));
                ((FilterPagerAdapter) (instance.pagerAdapter)).setSelectedPosition(position);
                // An account option narrows to a one-element list, a custom option reuses the
                // drawer's current accounts, and any other option passes null.
                List list = null;
                if(option instanceof AccountOption) {
                    ArrayList arrayList_1 = new ArrayList();
                    arrayList_1.add(((AccountOption) (option)).account);
                    list = arrayList_1;
                } else if(option instanceof CustomOption) {
                    list = instance.drawerState.accounts;
                }
                instance.drawerState.setAccounts(list, instance);
                return;
            }
            case 2: {
                TimespanPage instance = (TimespanPage) (target);
                // Only indexed timespans follow this pager; for any other timespan type the page
                // change is ignored, the adapter's selection included.
                if(instance.drawerState.timespan instanceof IndexedTimeSpan) {
                    DateRange dateRange = ((TimespanPagerAdapter) (instance.pagerAdapter)).getRange(position);
                    IndexedTimeSpan indexedTimeSpan = new IndexedTimeSpan();
                    indexedTimeSpan.span = dateRange;
                    // Selection is skipped when the page's range matches the financial month, but
                    // the adapter's selected position is still updated after it.
                    if(!instance.drawerState.financialMonth.isSameRange(indexedTimeSpan)) {
                        IntPair intPair = instance.selectionSource;
                        // Without a selectionSource, the page itself is passed as the source of
                        // the change.
                        if(intPair == null) {
                            instance.drawerState.selectTimespan(indexedTimeSpan, instance);
                        } else {
                            instance.drawerState.selectTimespan(indexedTimeSpan, intPair);
                        }
                    }
                    ((TimespanPagerAdapter) (instance.pagerAdapter)).setSelectedPosition(position);
                }
                return;
            }
            case 3: {
                TimespanModePage instance = (TimespanModePage) (target);
                // Only page 0 acts; other pages of the mode pager do nothing here.
                if(position == 0) {
                    TimespanModel timespanModel = instance.timespanModel;
                    // The old timespan is read before selectTimespan replaces it, so the event
                    // below can carry both the old and the new value.
                    TimeSpan timeSpan = timespanModel.timespan;
                    timespanModel.selectTimespan(timespanModel.financialMonth, instance);
                    // Listeners are notified and the financial-month setting saved only when
                    // switching from a non-indexed timespan; coming from an indexed one changes
                    // only the model.
                    if(!(timeSpan instanceof IndexedTimeSpan)) {
                        TimespanModel timespanModel_1 = instance.timespanModel;
                        TimeSpan timeSpan_1 = timespanModel_1.timespan;
                        timespanModel_1.notifyListeners(instance, new TimespanChangedEvent(timeSpan, timeSpan_1));
                        instance.user.getUserSettings().setTimespanType(TimespanType.FINANCIAL_MONTH);
                        instance.user.getUserSettings();
                        ActivityTargetWrapper.attachResolver(instance.user);
                    }
                }
                return;
            }
            // Any other kind only forces the indicator to redraw for the new page.
            default: {
                ((CirclePageIndicator) (target)).invalidate();
                return;
            }
        }
    }
}
