/*
 * Holds the views of a category edit layout as final public fields that a subclass fills once
 * through the constructor. The constructor only stores each argument, doing no lookup or null
 * check, so a field is null exactly when null was passed for it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

/**
 * Definition for clasification edit list for bindings.
 */
public abstract class CategoryEditBindingBase extends AppDataBinding {

    /**
     * Final, so each field keeps the view given to the constructor for the life of the binding.
     */
    public final Button actionButton;
    public final HarmonicaHorizontalListGroupView categoriesGroup;
    public final HarmonicaHorizontalListGroupView tagsGroup;
    public final HorizontalListView categoriesList;
    public final HorizontalListView tagsList;
    public final ImageView removeIcon;
    public final ImageView amountIcon;
    public final LinearLayout amountLayout;
    public final TextView titleText;
    public final TextView amountText;
    public final HarmonicaViewItem itemsView;
    public final HarmonicaViewItem tagsView;

    /**
     * Arguments are positional. categoriesGroup and tagsGroup, categoriesList and tagsList, the
     * two ImageViews, the two TextViews and the two HarmonicaViewItems each share a type, so only
     * the caller keeps them in the right order.
     */
    public CategoryEditBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, Button actionButton, HarmonicaHorizontalListGroupView categoriesGroup,
                                   HarmonicaHorizontalListGroupView tagsGroup, HorizontalListView categoriesList, HorizontalListView tagsList,
                                   ImageView removeIcon, ImageView amountIcon, LinearLayout amountLayout, TextView titleText,
                                   TextView amountText, HarmonicaViewItem itemsView, HarmonicaViewItem tagsView) {
        // Passes 0 as the third argument. Its subclass CategoryEditBinding answers no local field
        // ids in onFieldChange().
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.categoriesGroup = categoriesGroup;
        this.tagsGroup = tagsGroup;
        this.categoriesList = categoriesList;
        this.tagsList = tagsList;
        this.removeIcon = removeIcon;
        this.amountIcon = amountIcon;
        this.amountLayout = amountLayout;
        this.titleText = titleText;
        this.amountText = amountText;
        this.itemsView = itemsView;
        this.tagsView = tagsView;
    }
}
