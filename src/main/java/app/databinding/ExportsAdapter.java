/*
 * Abstract binding for a filter screen built from five parallel sections, plus a scroll view, an
 * estimates switch with its info icon and a container layout. The constructor takes every view by
 * position and forwards the full set to ActivityPlanningFilterBinding with a local field count of
 * 0. It then keeps the same references in its own public final fields. Because no local fields are
 * registered, nothing here reacts to data changes, and all view setup is left to whoever uses the
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

/**
 * Base binding of the planning filter: one harmonica with five sections (expense categories and
 * tags, income categories and tags, locations), each an item, group view, tabs and list.
 */
public abstract class ExportsAdapter extends com.garlalio.android.expensoor.databinding.ActivityPlanningFilterBinding {
    /**
     * Group views, one per section, declared in the order expense categories, expense tags, income
     * categories, income tags, locations; the hl, Tabs and vi fields below follow that same order.
     */
    public final HarmonicaHorizontalListGroupView gvExpenseCategories;
    public final HarmonicaHorizontalListGroupView gvExpenseTags;
    public final HarmonicaHorizontalListGroupView gvIncomeCategories;
    public final HarmonicaHorizontalListGroupView gvIncomeTags;
    public final HarmonicaHorizontalListGroupView gvLocations;
    /**
     * The harmonica that hosts the five HarmonicaViewItem sections.
     */
    public final HarmonicaView harmonicaItems;
    public final HorizontalListView hlExpenseCategories;
    public final HorizontalListView hlExpenseTags;
    public final HorizontalListView hlIncomeCategories;
    public final HorizontalListView hlIncomeTags;
    public final HorizontalListView hlLocations;
    /**
     * Views of the future-estimates block: its info icon, the outer container, the estimates row
     * and, further down, the scroll view and switch.
     */
    public final ImageView ivEstimatesAbout;
    public final ConstraintLayout lContainer;
    public final RelativeLayout lEstimated;
    public final TabLayout lExpenseCategoriesTabs;
    public final TabLayout lExpenseTagsTabs;
    public final TabLayout lIncomeCategoriesTabs;
    public final TabLayout lIncomeTagsTabs;
    public final TabLayout lLocationsTabs;
    public final ScrollView svFilter;
    public final SwitchCompat swFutureEstimates;
    public final HarmonicaViewItem viExpenseCategories;
    public final HarmonicaViewItem viExpenseTags;
    public final HarmonicaViewItem viIncomeCategories;
    public final HarmonicaViewItem viIncomeTags;
    public final HarmonicaViewItem viLocations;

    /**
     * Arguments are positional, and many share a type, so swapping two HorizontalListView or
     * TabLayout arguments still compiles but wires a section to the wrong view.
     */
    public ExportsAdapter(Object component, View root,
            HarmonicaHorizontalListGroupView gvExpenseCategories, HarmonicaHorizontalListGroupView gvExpenseTags,
            HarmonicaHorizontalListGroupView gvIncomeCategories, HarmonicaHorizontalListGroupView gvIncomeTags,
            HarmonicaHorizontalListGroupView gvLocations, HarmonicaView harmonicaItems,
            HorizontalListView hlExpenseCategories, HorizontalListView hlExpenseTags,
            HorizontalListView hlIncomeCategories, HorizontalListView hlIncomeTags,
            HorizontalListView hlLocations, ImageView ivEstimatesAbout, ConstraintLayout lContainer,
            RelativeLayout lEstimated, TabLayout lExpenseCategoriesTabs, TabLayout lExpenseTagsTabs,
            TabLayout lIncomeCategoriesTabs, TabLayout lIncomeTagsTabs, TabLayout lLocationsTabs,
            ScrollView svFilter, SwitchCompat swFutureEstimates, HarmonicaViewItem viExpenseCategories,
            HarmonicaViewItem viExpenseTags, HarmonicaViewItem viIncomeCategories,
            HarmonicaViewItem viIncomeTags, HarmonicaViewItem viLocations) {
        // The superclass receives the same views in the same order, with 0 as its local field
        // count.
        super(component, root, 0, gvExpenseCategories, gvExpenseTags, gvIncomeCategories, gvIncomeTags, gvLocations, harmonicaItems,
                hlExpenseCategories, hlExpenseTags, hlIncomeCategories, hlIncomeTags, hlLocations, ivEstimatesAbout, lContainer, lEstimated,
                lExpenseCategoriesTabs, lExpenseTagsTabs, lIncomeCategoriesTabs, lIncomeTagsTabs, lLocationsTabs, svFilter, swFutureEstimates,
                viExpenseCategories, viExpenseTags, viIncomeCategories, viIncomeTags, viLocations);
        // These assignments store the references already handed to the superclass, so both sets of
        // fields point at one set of views.
        this.gvExpenseCategories = gvExpenseCategories;
        this.gvExpenseTags = gvExpenseTags;
        this.gvIncomeCategories = gvIncomeCategories;
        this.gvIncomeTags = gvIncomeTags;
        this.gvLocations = gvLocations;
        this.harmonicaItems = harmonicaItems;
        this.hlExpenseCategories = hlExpenseCategories;
        this.hlExpenseTags = hlExpenseTags;
        this.hlIncomeCategories = hlIncomeCategories;
        this.hlIncomeTags = hlIncomeTags;
        this.hlLocations = hlLocations;
        this.ivEstimatesAbout = ivEstimatesAbout;
        this.lContainer = lContainer;
        this.lEstimated = lEstimated;
        this.lExpenseCategoriesTabs = lExpenseCategoriesTabs;
        this.lExpenseTagsTabs = lExpenseTagsTabs;
        this.lIncomeCategoriesTabs = lIncomeCategoriesTabs;
        this.lIncomeTagsTabs = lIncomeTagsTabs;
        this.lLocationsTabs = lLocationsTabs;
        this.svFilter = svFilter;
        this.swFutureEstimates = swFutureEstimates;
        this.viExpenseCategories = viExpenseCategories;
        this.viExpenseTags = viExpenseTags;
        this.viIncomeCategories = viIncomeCategories;
        this.viIncomeTags = viIncomeTags;
        this.viLocations = viLocations;
    }
}
