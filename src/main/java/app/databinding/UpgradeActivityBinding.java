/*
 * Binds the upgrade screen, which owns four included bindings reached through the parent's
 * summary, freeTrial, packageFeatures and summaryDetails fields. Invalidation, execution and
 * pending checks are each forwarded to those four in the same order, so the screen is pending
 * while any of them is. Changes from four observed slots set one bit each, and invalidateAll uses
 * a fifth bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import app.wrapper.TypedWrapper;

import com.garlalio.android.expensoor.R;

public final class UpgradeActivityBinding extends ScreenBaseBinding {

    /**
     * Lists the four included layouts (purchase buttons, free trial, purchase features, purchase
     * summary) in slots 3 to 6, all keyed by slot 1.
     */
    public static final TypedWrapper INCLUDES = new TypedWrapper(12);
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDES.setArrays(1, new String[]{"layout_upgrade_purchase_buttons", "layout_upgrade_free_trial", "layout_upgrade_purchase_features", "layout_upgrade_purchase_summary"}, new int[]{3, 4, 5, 6}, new int[]{R.layout.layout_upgrade_purchase_buttons, R.layout.layout_upgrade_free_trial, R.layout.layout_upgrade_purchase_features, R.layout.layout_upgrade_purchase_summary});
        VIEW_ID_MAP = new SparseIntArray();
        // Plain views in slots 7 to 11: product title, supported connections, sync availability,
        // purchase button and loader.
        VIEW_ID_MAP.put(R.id.tvProductTitle, 7);
        VIEW_ID_MAP.put(R.id.tvSupportedConnections, 8);
        VIEW_ID_MAP.put(R.id.tvSyncAvailability, 9);
        VIEW_ID_MAP.put(R.id.bPurchase, 10);
        VIEW_ID_MAP.put(R.id.pbLoader, 11);
    }

    /**
     * Starts at 0 because the constructor does not call invalidateAll.
     */
    public long mDirtyFlags;

    public UpgradeActivityBinding(DataBindingComponent bindingComponent, View root, Button bPurchase, LinearLayout bestValue, SummaryBaseBinding plans, LinearLayout freeTrial, AbstractPackageFeaturesBinding packageFeatures, AbstractSummaryBinding freeSummary, SimpleBaseBinding purchaseSummary, NestedScrollView container, TextView tvProductTitle, TextView tvSupportedConnections) {
        // All views and included bindings go straight to ScreenBaseBinding; this class stores none
        // of its own.
        super(bindingComponent, root, bPurchase, bestValue, plans, freeTrial, packageFeatures, freeSummary, purchaseSummary, container, tvProductTitle, tvSupportedConnections);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Own flags are cleared unread; each child then runs its own pending bindings.
        summary.executePendingBindings();
        freeTrial.executePendingBindings();
        packageFeatures.executePendingBindings();
        summaryDetails.executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (summary.hasPendingBindings()) {
            return true;
        }
        if (freeTrial.hasPendingBindings()) {
            return true;
        }
        if (packageFeatures.hasPendingBindings()) {
            return true;
        }
        if (summaryDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-invalidation bit, above the four change bits 0x1 to 0x8.
            mDirtyFlags = 0x10L;
        }
        summary.invalidateAll();
        freeTrial.invalidateAll();
        packageFeatures.invalidateAll();
        summaryDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 (plans) sets 0x1, slot 1 (free summary) 0x2, slot 2 (package features) 0x4 and
        // slot 3 0x8. Only field id 0 counts. Example: a free-summary change with field id 0 ORs
        // 0x2 into mDirtyFlags, and hasPendingBindings then returns true.
        switch (localFieldId) {
            case 0:
                return onChangePlans(fieldId);
            case 1:
                return onChangeFreeSummary(fieldId);
            case 2:
                return onChangePackageFeatures(fieldId);
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangePlans(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    public final boolean onChangePackageFeatures(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    public final boolean onChangeFreeSummary(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
}
