/*
 * Binds a category edit layout whose views are passed in already found, keeping one dirty bit as
 * its only state. invalidateAll() sets the bit under the object lock and asks for a rebind.
 * executeBindings() clears it without writing to any view, and hasPendingBindings() reports
 * whether it is set. No field change ever sets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

/**
 * Concrete implementation of binding for categories edit list.
 */
public final class CategoryEditBinding extends CategoryEditBindingBase {

    /**
     * Maps each layout view id to a slot, for example R.id.tvTitle to 2. The fourteen ids take
     * slots 1 to 14, and slot 0 is left unassigned.
     */
    public static final SparseIntArray viewIndexes;

    static {
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.lTopBar, 1);
        viewIndexes.put(R.id.tvTitle, 2);
        viewIndexes.put(R.id.ivRemove, 3);
        viewIndexes.put(R.id.llAmount, 4);
        viewIndexes.put(R.id.ivAmount, 5);
        viewIndexes.put(R.id.tvAmount, 6);
        viewIndexes.put(R.id.bAmount, 7);
        viewIndexes.put(R.id.harmonicaItems, 8);
        viewIndexes.put(R.id.viCategories, 9);
        viewIndexes.put(R.id.gvCategories, 10);
        viewIndexes.put(R.id.hlCategories, 11);
        viewIndexes.put(R.id.viTags, 12);
        viewIndexes.put(R.id.gvTags, 13);
        viewIndexes.put(R.id.hlTags, 14);
    }

    /**
     * Takes twelve views in the order of the base constructor and forwards them unchanged. Every
     * view type except Button and LinearLayout appears twice, so swapping, say, titleText and
     * amountText would still compile.
     */
    public CategoryEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Button actionButton, HarmonicaHorizontalListGroupView categoriesGroup,
                               HarmonicaHorizontalListGroupView tagsGroup, HorizontalListView categoriesList, HorizontalListView tagsList,
                               ImageView removeIcon, ImageView amountIcon, LinearLayout amountLayout, TextView titleText, TextView amountText,
                               HarmonicaViewItem itemsView, HarmonicaViewItem tagsView) {
        super(bindingComponent, root, actionButton, categoriesGroup, tagsGroup, categoriesList, tagsList, removeIcon, amountIcon, amountLayout,
            titleText, amountText, itemsView, tagsView);
    }

    /**
     * Assigns 0x1 instead of OR-ing it in, so any earlier flag state collapses to the single bit.
     * requestRebind() is called only after the lock is released.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * dirtyFlags starts at 0 and the constructor does not call invalidateAll(). So this returns false until
     * invalidateAll() is first called.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every change is reported as not handled, so nothing but invalidateAll() marks this binding
     * dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Writes to no view; clearing the flag below is the whole effect of a rebind pass.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing to 0 makes hasPendingBindings() return false until the next invalidateAll().
            dirtyFlags = 0L;
        }
    }

    // dirty flag
    public long dirtyFlags;
}
