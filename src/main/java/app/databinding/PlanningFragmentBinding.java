/*
 * Binds the planning fragment layout. Views mapped into 17 slots go to the base either as views or
 * as the bindings of two included layouts. Both included bindings are linked back through
 * containingBinding, and every invalidate, execute and pending check here also runs on them.
 * dirtyFlags2, guarded by synchronizing on this, gets bits from invalidateAll and onFieldChange
 * and is cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wrapper.TypedWrapper;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.chartStream.StreamChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChartIndicator;
import com.garlalio.android.expensoor.widgets.scrollview.VerticalNestedScrollView;

public final class PlanningFragmentBinding extends PlanningChartBaseBinding {

    public PlanningFragmentBinding(View view) {
        // Slot 0 holds the SwipeRefreshLayout, slots 1 and 2 a FrameLayout and a RelativeLayout,
        // slot 3 navigationContainer, slots 4 and 5 the included bindings, and slots 6 to 16 come
        // from VIEW_IDS.
        this(view, AppDataBinding.mapBindings(view, 17, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    // Receives the views mapped from the layout before the base binding is built.
    private PlanningFragmentBinding(View view, Object[] objects) {
        super(null, view, (Button) objects[15], (CheckBox) objects[13],
            (BarChartIndicator) objects[10], (BarChart) objects[9], (LinearLayout) objects[7],
            (ErrorStateBaseBinding) objects[5], (PlanningNavigationBaseBinding) objects[4],
            (VerticalNestedScrollView) objects[6], (LinearLayout) objects[3],
            (SwipeRefreshLayout) objects[0], (LinearLayout) objects[14],
            (FrameLayout) objects[11], (TextView) objects[8], (StreamChart) objects[16]);

        // containingBinding is set only on included bindings that are present; a null one is
        // skipped.
        AppDataBinding errorNoNetwork = this.errorNoNetworkBinding;
        if (errorNoNetwork != null) {
            errorNoNetwork.containingBinding = this;
        }
        AppDataBinding navigation = this.navigationBinding;
        if (navigation != null) {
            navigation.containingBinding = this;
        }

        // Only views without a VIEW_IDS entry have their tags cleared here: slots 3, 0, 1 and 2.
        this.navigationContainer.setTag((Object) null);
        this.refreshLayout.setTag((Object) null);
        ((FrameLayout) objects[1]).setTag((Object) null);
        ((RelativeLayout) objects[2]).setTag((Object) null);

        setRootTag(view);
        invalidateAll();

    }

    /**
     * Matches the 17 slots passed to mapBindings.
     */
    public static final TypedWrapper INCLUDED_LAYOUTS = new TypedWrapper(17);

    public static final SparseIntArray VIEW_IDS;

    /**
     * Starts at -1, so hasPendingBindings() is true until invalidateAll() replaces it.
     */
    public long dirtyFlags2 = -1L;

    static {
        // error_no_network fills slot 5 and layout_planning_chart_navigation fills slot 4; these
        // are the slots cast to ErrorStateBaseBinding and PlanningNavigationBaseBinding. The
        // leading 1 and 2 equal the slots of the FrameLayout and RelativeLayout cleared in the
        // constructor.
        INCLUDED_LAYOUTS.setArrays(1, new String[]{ "error_no_network" }, new int[]{ 5 }, new int[]{ R.layout.error_no_network });
        INCLUDED_LAYOUTS.setArrays(2, new String[]{ "layout_planning_chart_navigation" }, new int[]{ 4 }, new int[]{ R.layout.layout_planning_chart_navigation });
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.lNestedScrollView, 6);
        VIEW_IDS.put(R.id.lContent, 7);
        VIEW_IDS.put(R.id.tvPlanningFilter, 8);
        VIEW_IDS.put(R.id.lBarChart, 9);
        VIEW_IDS.put(R.id.chartIndicator, 10);
        VIEW_IDS.put(R.id.lUpgradeChart, 11);
        VIEW_IDS.put(R.id.tvExampleData, 12);
        VIEW_IDS.put(R.id.cbLoadMore, 13);
        VIEW_IDS.put(R.id.lUpgrade, 14);
        VIEW_IDS.put(R.id.bUpgrade, 15);
        VIEW_IDS.put(R.id.vRiverFlow, 16);
    }

    /**
     * Writes no views of its own. After the flags are cleared, the navigation binding runs first,
     * then the error binding.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags2 = 0;
        }

        executeBindingsOn(navigationBinding);
        executeBindingsOn(errorNoNetworkBinding);
    }

    /**
     * Returns true at the first source of pending work it finds: its own flags, then the
     * navigation binding, then the error binding.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags2 != 0) {
                return true;
            }
        }

        if (navigationBinding.hasPendingBindings()) {
            return true;
        }
        if (errorNoNetworkBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 marks a full rebind; 0x1 and 0x2 come from n. Both included bindings are reset
            // before requestRebind().
            this.dirtyFlags2 = 0x4L;
        }

        this.navigationBinding.invalidateAll();
        this.errorNoNetworkBinding.invalidateAll();

        requestRebind();
    }

    /**
     * Local id 0 goes to onErrorNoNetworkChanged, which sets bit 0x1. Local id 1 with field 0 sets
     * 0x2. Any other pair returns false and leaves the flags alone.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int field) {
        switch (localFieldId) {
        case 0:
            return onErrorNoNetworkChanged(field);
        case 1:
            if (field == 0) {
                synchronized (this) {
                    this.dirtyFlags2 |= 0x2L;
                }
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * Sets 0x1 only for field id 0; for example, fieldId 3 returns false and leaves dirtyFlags2 as
     * it was.
     */
    public final boolean onErrorNoNetworkChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags2 |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
