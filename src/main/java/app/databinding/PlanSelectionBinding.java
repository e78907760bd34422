/*
 * Holds the plan picker's views: two package buttons with their titles and a billing layout, all
 * passed unchanged to SummaryBaseBinding. The class observes nothing, so its dirty flag only shows
 * whether invalidateAll has run since the last executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

public final class PlanSelectionBinding extends SummaryBaseBinding {

    /**
     * Assigns slots 1 to 16. The packages layout comes first with its two buttons and titles, then
     * the billing layout. Monthly and yearly each get a button followed by period, price, billed
     * and frequency texts.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.lPackages, 1);
        VIEW_ID_MAP.put(R.id.bPro, 2);
        VIEW_ID_MAP.put(R.id.tvProTitle, 3);
        VIEW_ID_MAP.put(R.id.bMedici, 4);
        VIEW_ID_MAP.put(R.id.tvMediciTitle, 5);
        VIEW_ID_MAP.put(R.id.lBilling, 6);
        VIEW_ID_MAP.put(R.id.bMonthly, 7);
        VIEW_ID_MAP.put(R.id.tvMonthlyPeriod, 8);
        VIEW_ID_MAP.put(R.id.tvMonthlyPrice, 9);
        VIEW_ID_MAP.put(R.id.tvMonthlyBilled, 10);
        VIEW_ID_MAP.put(R.id.tvMonthlyFrequency, 11);
        VIEW_ID_MAP.put(R.id.bYearly, 12);
        VIEW_ID_MAP.put(R.id.tvYearlyPeriod, 13);
        VIEW_ID_MAP.put(R.id.tvYearlyPrice, 14);
        VIEW_ID_MAP.put(R.id.tvYearlyBilled, 15);
        VIEW_ID_MAP.put(R.id.tvYearlyFrequency, 16);
    }

    /**
     * Starts at 0 because the constructor does not call invalidateAll.
     */
    public long mDirtyFlags;

    /**
     * Only eight of the mapped views come in here. The yearly views and the monthly billed and
     * frequency texts are not parameters.
     */
    public PlanSelectionBinding(DataBindingComponent bindingComponent, View root, LinearLayout lPackages, LinearLayout bPro, LinearLayout bMedici, LinearLayout lBilling, TextView tvProTitle, TextView tvMediciTitle, TextView tvMonthlyPeriod, TextView tvMonthlyPrice) {
        super(bindingComponent, root, lPackages, bPro, bMedici, lBilling, tvProTitle, tvMediciTitle, tvMonthlyPeriod, tvMonthlyPrice);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
