/*
 * Binds a filter screen layout whose views are found through VIEW_IDS and handed to the superclass
 * constructor, while a single dirty flag tracks whether a rebind is pending. The public
 * constructor maps the view tree into a 32-slot array, and the private one casts each slot to its
 * widget type in the order the superclass expects. No values are bound: executeBindings() only
 * clears the flag, and onFieldChange() reports every change as unhandled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public final class CategoriesFilterBinding extends ExportsAdapter {
    
    /**
     * Maps each view id to its slot in the array from mapBindings(). Slots 6 to 31 come from here.
     * Slots 0 to 5 have no entry; the constructor casts them to a ConstraintLayout and five
     * LinearLayouts and only clears their tags.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * This starts with every bit set, so everything reads as pending until invalidateAll() in the constructor
     * sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.svFilter, 6);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lContainer, 7);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.harmonicaItems, 8);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.viExpenseCategories, 9);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.gvExpenseCategories, 10);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lExpenseCategoriesTabs, 11);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.hlExpenseCategories, 12);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.viExpenseTags, 13);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.gvExpenseTags, 14);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lExpenseTagsTabs, 15);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.hlExpenseTags, 16);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.viIncomeCategories, 17);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.gvIncomeCategories, 18);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lIncomeCategoriesTabs, 19);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.hlIncomeCategories, 20);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.viIncomeTags, 21);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.gvIncomeTags, 22);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lIncomeTagsTabs, 23);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.hlIncomeTags, 24);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.viLocations, 25);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.gvLocations, 26);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lLocationsTabs, 27);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.hlLocations, 28);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.lEstimated, 29);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.ivEstimatesAbout, 30);
        VIEW_IDS.put(com.garlalio.android.expensoor.R.id.swFutureEstimates, 31);
    }

    
    public CategoriesFilterBinding(View view) {
        // The count 32 is one past the highest slot in VIEW_IDS, which is 31. null is passed where
        // TransactionFormBinding passes its includes, because this layout includes none.
        this(view, AppDataBinding.mapBindings(view, 32, null, VIEW_IDS));
    }

    private CategoriesFilterBinding(View view, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order. The five group views at
        // 10, 14, 18, 22 and 26 come first, then the harmonica at 8, the five horizontal lists,
        // the image, container, estimate layout, five tab layouts, scroll view and switch, and
        // last the five items at 9, 13, 17, 21 and 25. A slot of the wrong type fails with a
        // ClassCastException at runtime, while two swapped slots of the same type are not caught
        // at all.
        super(null, view, (HarmonicaHorizontalListGroupView) bindings[10], (HarmonicaHorizontalListGroupView) bindings[14], (HarmonicaHorizontalListGroupView) bindings[18], (HarmonicaHorizontalListGroupView) bindings[22], (HarmonicaHorizontalListGroupView) bindings[26], (HarmonicaView) bindings[8], (HorizontalListView) bindings[12], (HorizontalListView) bindings[16], (HorizontalListView) bindings[20], (HorizontalListView) bindings[24], (HorizontalListView) bindings[28], (ImageView) bindings[30], (ConstraintLayout) bindings[7], (RelativeLayout) bindings[29], (TabLayout) bindings[11], (TabLayout) bindings[15], (TabLayout) bindings[19], (TabLayout) bindings[23], (TabLayout) bindings[27], (ScrollView) bindings[6], (SwitchCompat) bindings[31], (HarmonicaViewItem) bindings[9], (HarmonicaViewItem) bindings[13], (HarmonicaViewItem) bindings[17], (HarmonicaViewItem) bindings[21], (HarmonicaViewItem) bindings[25]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        ((LinearLayout) bindings[2]).setTag(null);
        ((LinearLayout) bindings[3]).setTag(null);
        ((LinearLayout) bindings[4]).setTag(null);
        ((LinearLayout) bindings[5]).setTag(null);
        setRootTag(view);
        // invalidateAll() runs last and leaves the flag at 1.
        invalidateAll();
    }

    @Override 
    public final void executeBindings() {
        synchronized (this) {
            // No view depends on a bound value, so clearing the flag is the whole pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override 
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This reads under the same lock that invalidateAll() and executeBindings() write
            // under, so after construction it sees either 0 or 1.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind() is called outside the lock, after the flag is already 1.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int index, Object object, int fieldId) {
        // Returning false means no observed field affects this binding, so no bit is set.
        return false;
    }
}
