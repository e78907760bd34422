/*
 * Binds a planning chart layout that includes one navigation binding, reached through container.
 * The public constructor maps root into an eight-slot array and passes seven slots to the base. It
 * then links the included binding back, clears tags and calls invalidateAll(). A full reset and a
 * change in container set separate bits of mDirtyFlags. invalidateAll(), hasPendingBindings() and
 * executeBindings() each pass on to container as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChart;
import com.garlalio.android.expensoor.widgets.charts.custom.BarChartIndicator;

public final class PlanningChartBinding extends BarChartBinding {

    /**
     * Eight slots, because the constructor reads indexes 0 to 7 of the mapped array.
     */
    public static final app.wrapper.TypedWrapper includes = new app.wrapper.TypedWrapper(8);
    public static final SparseIntArray viewIndexes;

    static {
        // Includes row 1 lists one included layout whose binding goes to index 2. The constructor
        // casts that slot to PlanningNavigationBaseBinding.
        includes.setArrays(1,
            new String[]{"layout_planning_chart_navigation"},
            new int[]{2},
            new int[]{R.layout.layout_planning_chart_navigation});
        // Each id gets its own index from 3 to 7; for example R.id.bFinish is 7, which is read
        // back as the Button passed first to the base.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.lTip, 3);
        viewIndexes.put(R.id.ivMonster, 4);
        viewIndexes.put(R.id.lBarChart, 5);
        viewIndexes.put(R.id.chartIndicator, 6);
        viewIndexes.put(R.id.bFinish, 7);
    }

    public PlanningChartBinding(View root) {
        this(root, AppDataBinding.mapBindings(root, 8, includes, viewIndexes));
    }

    // Views are mapped once and then handed to the base binding.
    private PlanningChartBinding(View root, Object[] bindings) {
        // Arguments follow the base constructor's parameters, not index order: 7, 6, 5, 1, 2, 4,
        // 3. The two LinearLayouts at 1 and 3 could be swapped without a compile error.
        super(null, root, (Button) bindings[7],
            (BarChartIndicator) bindings[6],
            (BarChart) bindings[5],
            (LinearLayout) bindings[1],
            (PlanningNavigationBaseBinding) bindings[2],
            (ImageView) bindings[4],
            (LinearLayout) bindings[3]
        );
        navigationLayout.setTag(null);
        // Links the included binding back to this one only when it is present.
        AppDataBinding includedBinding = container;
        if (includedBinding != null) {
            includedBinding.containingBinding = this;
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // invalidateAll() sets bit 0x2; onChangeContainer sets bit 0x1. Both together read 0x3.
                mDirtyFlags = 0x2L;
        }
        // Also resets container, so both levels report pending work after this call.
        container.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside container is enough to report true, even with mDirtyFlags at 0.
        if (container.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContainer((PlanningNavigationBaseBinding) variable, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 is handled. It ORs in 0x1 so an earlier reset bit stays set, and every other
     * id returns false.
     */
    private boolean onChangeContainer(PlanningNavigationBaseBinding container, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Flags are cleared before container is rebound, so a change container reports meanwhile
        // sets 0x1 again for the next pass.
        executeBindingsOn(container);
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
