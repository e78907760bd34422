/*
 * Binds a split entry form that has no included layouts and observes no fields. The public
 * constructor maps root into a 31-slot array and casts 27 of those slots to the types the base
 * constructor expects. It then clears tags and calls invalidateAll(). After that the only state is
 * one dirty bit: invalidateAll() sets it and requests a rebind, executeBindings() clears it
 * without touching any view, and hasPendingBindings() reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public final class SplitEntryBinding extends FormBaseBinding {

    /**
     * Created at its declaration, so the static block only fills it. The ids take indexes 2 to 30,
     * one index each.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(R.id.llSplitPart, 2);
        viewIndexes.put(R.id.pbLoader, 3);
        viewIndexes.put(R.id.lContent, 4);
        viewIndexes.put(R.id.tvAmount, 5);
        viewIndexes.put(R.id.tvDescription, 6);
        viewIndexes.put(R.id.tvAccount, 7);
        viewIndexes.put(R.id.tvDayNumber, 8);
        viewIndexes.put(R.id.tvDate, 9);
        viewIndexes.put(R.id.bToggleSecond, 10);
        viewIndexes.put(R.id.vCenterGuide, 11);
        viewIndexes.put(R.id.bToggleFirst, 12);
        viewIndexes.put(R.id.llSplitPrompt, 13);
        viewIndexes.put(R.id.ivSplitIcon, 14);
        viewIndexes.put(R.id.splitPromptText, 15);
        viewIndexes.put(R.id.swEnableSplit, 16);
        viewIndexes.put(R.id.lTransferDetails, 17);
        viewIndexes.put(R.id.lDetails, 18);
        viewIndexes.put(R.id.tvMatchesFound, 19);
        viewIndexes.put(R.id.tvDetailsGeneral, 20);
        viewIndexes.put(R.id.tvEntrySelect, 21);
        viewIndexes.put(R.id.rvEntries, 22);
        viewIndexes.put(R.id.rvBottomShadow, 23);
        viewIndexes.put(R.id.viAccounts, 24);
        viewIndexes.put(R.id.gvAccounts, 25);
        viewIndexes.put(R.id.hlAccounts, 26);
        viewIndexes.put(R.id.accounPickerBottomShadow, 27);
        viewIndexes.put(R.id.tvNoMatchDetails, 28);
        viewIndexes.put(R.id.sEmptySpaceAboveConfirmButton, 29);
        viewIndexes.put(R.id.ivConfirm, 30);
    }

    public SplitEntryBinding(View root) {
        // Passes null for includes, as no nested binding is mapped. 31 is one more than the
        // highest index, 30, given to R.id.ivConfirm.
        this(root, AppDataBinding.mapBindings(root, 31, null, viewIndexes));
    }

    // Views are mapped once and then handed to the base binding.
    private SplitEntryBinding(View root, Object[] bindings) {
        // Order is set by the base constructor's parameters, not by index, so bindings[27] comes
        // first and bindings[24] last. Nine arguments are TextViews, three are plain Views and two
        // each are Buttons, ImageViews and LinearLayouts. A slot swapped within one of these
        // groups still compiles and binds the wrong view. A slot cast to the wrong type fails only
        // at run time with a ClassCastException.
        super(null, root, (View) bindings[27],
            (Button) bindings[12],
            (Button) bindings[10],
            (HarmonicaHorizontalListGroupView) bindings[25],
            (HorizontalListView) bindings[26],
            (ImageView) bindings[30],
            (ImageView) bindings[14],
            (LinearLayout) bindings[4],
            (ScrollView) bindings[0],
            (LinearLayout) bindings[17],
            (View) bindings[2],
            (RelativeLayout) bindings[13],
            (ProgressBar) bindings[3],
            (View) bindings[23],
            (RecyclerView) bindings[22],
            (Space) bindings[29],
            (SwitchCompat) bindings[16],
            (TextView) bindings[7],
            (TextView) bindings[5],
            (TextView) bindings[9],
            (TextView) bindings[8],
            (TextView) bindings[6],
            (TextView) bindings[20],
            (TextView) bindings[21],
            (TextView) bindings[19],
            (TextView) bindings[28],
            (HarmonicaViewItem) bindings[24]
        );
        // Clears the tag of the base's scrollView and of the LinearLayout at index 1. Index 1 is
        // not in viewIndexes and is not passed to the base.
        scrollView.setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        setRootTag(root);
        // Field initializers run after the super call, so mDirtyFlags is all ones at this point.
        // invalidateAll() then replaces that with 0x1.
        invalidateAll();
    }

    /**
     * One bit is enough, as there is no nested binding whose changes need a separate bit.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * With no nested binding, the answer depends on mDirtyFlags alone.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No field is observed, so every change is reported as not handled.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing every bit makes hasPendingBindings() return false until invalidateAll() runs again.
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
