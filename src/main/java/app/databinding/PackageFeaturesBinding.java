/*
 * Adds dirty-flag handling to AbstractPackageFeaturesBinding for the package features layout. The
 * views come in through the constructor. No value is observed, so executeBindings only clears the
 * flag and onFieldChange always returns false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.garlalio.android.expensoor.R;

public final class PackageFeaturesBinding extends AbstractPackageFeaturesBinding {

    /**
     * Slot 2 is the divider and slot 3 the title. Even slots 4 to 18 hold the ivFeatureIcon views,
     * and odd slots 5 to 19 the tv text views.
     */
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.vDivider, 2);
        VIEW_ID_MAP.put(R.id.tvPackageFeaturesTitle, 3);
        VIEW_ID_MAP.put(R.id.ivFeatureIcon1, 4);
        VIEW_ID_MAP.put(R.id.tv2, 5);
        VIEW_ID_MAP.put(R.id.ivFeatureIcon2, 6);
        VIEW_ID_MAP.put(R.id.tv3, 7);
        VIEW_ID_MAP.put(R.id.ivFeatureIcon3, 8);
        VIEW_ID_MAP.put(R.id.tv4, 9);
        VIEW_ID_MAP.put(R.id.ivFeatureIcon4, 10);
        VIEW_ID_MAP.put(R.id.tv5, 11);
        VIEW_ID_MAP.put(R.id.ivFeatureIcon5, 12);
        VIEW_ID_MAP.put(R.id.tv6, 13);
        VIEW_ID_MAP.put(R.id.ivFeatureIcon6, 14);
        VIEW_ID_MAP.put(R.id.tv7, 15);
        VIEW_ID_MAP.put(R.id.ivFeatureIcon7, 16);
        VIEW_ID_MAP.put(R.id.tv8, 17);
        VIEW_ID_MAP.put(R.id.ivFeatureIcon8, 18);
        VIEW_ID_MAP.put(R.id.tv9, 19);
    }

    /**
     * Starts at 0 because the constructor does not call invalidateAll, so hasPendingBindings is
     * false until something invalidates the binding.
     */
    public long mDirtyFlags;

    public PackageFeaturesBinding(DataBindingComponent bindingComponent, View root, LinearLayout container, LinearLayout layoutContainer, TextView titleView) {
        super(bindingComponent, root, container, layoutContainer, titleView);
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
