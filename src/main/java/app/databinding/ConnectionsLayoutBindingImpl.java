/*
 * Builds the connections screen binding from a view tree: the public constructor maps the tree
 * into 17 slots, the private one casts them into the superclass fields and links the error child,
 * then invalidateAll() marks everything dirty. After that, executeBindings() only clears the flags
 * and runs the error child's bindings, while onFieldChange() records changes from the single
 * observed field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.R;
import app.wrapper.TypedWrapper;

/**
 * Binding for the connections layout, with 17 slots: the root SwipeRefreshLayout at 0, a
 * RelativeLayout at 1 hosting the errorIncluded include at 2, and id-mapped views at 3–16. Bits:
 * 0x1 from localFieldId 0 with fieldId 0, and 0x2 from invalidateAll().
 */
public final class ConnectionsLayoutBindingImpl extends ConnectionsLayoutBinding {

    /**
     * Must equal the 17 passed to mapBindings(); the highest mapped slot is 16.
     */
    public static final TypedWrapper INCLUDES = new TypedWrapper(
            17);
    /**
     * Maps view ids to slots 3–16; slots 0–2 come from the root and the include table instead.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1L;

    static {
        INCLUDES.setArrays(1, new String[]{"error_no_network"}, new int[]{
                2}, new int[]{
                R.layout.error_no_network});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.pbLoader, 3);
        viewIdMap.put(R.id.lContent, 4);
        viewIdMap.put(R.id.rvConnections, 5);
        viewIdMap.put(R.id.lPlaceholder, 6);
        viewIdMap.put(R.id.tvTitle, 7);
        viewIdMap.put(R.id.tvDetails, 8);
        viewIdMap.put(R.id.ivMonster, 9);
        viewIdMap.put(R.id.tvInfo, 10);
        viewIdMap.put(R.id.tvLearnMore, 11);
        viewIdMap.put(R.id.bottomAnchor, 12);
        viewIdMap.put(R.id.lActionViews, 13);
        viewIdMap.put(R.id.bMakeAction, 14);
        viewIdMap.put(R.id.bListConnections, 15);
        viewIdMap.put(R.id.bSaltEdgeDashboard, 16);
    }

    public ConnectionsLayoutBindingImpl(View root) {
        this(root, mapBindings(root, 17, INCLUDES, viewIdMap));
    }

    private ConnectionsLayoutBindingImpl(View root, Object[] bindings) {
        // Only some slots become fields, and the indices follow viewIdMap: 15 is bListConnections
        // for connectionsButton and 4 is lContent for contentLayout. A wrong index or type fails
        // here with ClassCastException.
        super(null, root, (Button) bindings[15], (Button) bindings[14], (Button) bindings[16], (ImageView) bindings[9], (LinearLayout) bindings[13], (RelativeLayout) bindings[4], (ErrorStateBaseBinding) bindings[2], (SwipeRefreshLayout) bindings[0], (ProgressBar) bindings[3], (RecyclerView) bindings[5], (TextView) bindings[8], (TextView) bindings[10], (TextView) bindings[7]);

        if (errorIncluded != null) {
            errorIncluded.containingBinding = this;
        }

        SwipeRefreshLayout mboundView0 = (SwipeRefreshLayout) bindings[0];
        // Slots 0 and 1 are kept only as locals; their tags are cleared before setRootTag(root).
        mboundView0.setTag(null);
        RelativeLayout mboundView1 = (RelativeLayout) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        // invalidateAll() comes after errorIncluded is set because it calls errorIncluded.invalidateAll().
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs on every pass whichever bits were set, so the error child always gets a chance to
        // rebind.
        executeBindingsOn(errorIncluded);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending child makes this binding pending even when its own flags are 0.
        if (errorIncluded.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // An assignment: a pending 0x1 is dropped, leaving only 0x2.
            this.dirtyFlags = 2L;
        }
        errorIncluded.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only fieldId 0 counts: onFieldChange(0, obj, 0) turns flags 0 into 1 and returns
                // true, while fieldId 3 or localFieldId 1 falls through to false.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
}
