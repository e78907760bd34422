/*
 * Holds final references to the widgets of a form layout, so a subclass passes them once and
 * callers reach them by field. The constructor only stores each argument. It binds no values and
 * checks nothing, so a null argument leaves its field null. The root view goes to AppDataBinding,
 * while a second view argument is kept as rootView.
 */
package app.databinding;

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
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public abstract class FormBaseBinding extends AppDataBinding {
    
    public final Button primaryButton;
    public final Button secondaryButton;
    public final HarmonicaHorizontalListGroupView accountsGroup;
    public final HorizontalListView accountsList;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final LinearLayout topLayout;
    /**
     * This is declared eighth but is taken as the constructor's last parameter, after textTotal.
     */
    public final HarmonicaViewItem summaryItem;
    public final ScrollView scrollView;
    public final LinearLayout bottomLayout;
    public final View divider;
    public final RelativeLayout headerLayout;
    public final ProgressBar progressBar;
    /**
     * This is separate from the root passed to super. It is the constructor's third parameter,
     * right after root.
     */
    public final View rootView;
    public final View separator;
    public final RecyclerView recyclerView;
    public final Space spacer;
    public final SwitchCompat switchView;
    public final TextView textTitle;
    public final TextView textDescription;
    public final TextView textAmount;
    public final TextView textDate;
    public final TextView textNote;
    public final TextView textCategory;
    public final TextView textTag;
    public final TextView textAccount;
    public final TextView textTotal;

    /**
     * Parameter order differs from field order, and many parameters share a type: two Buttons, two
     * ImageViews, two LinearLayouts, four plain Views counting root, and nine TextViews. A
     * subclass that swaps two arguments of the same type still compiles but wires the wrong widget
     * to the field.
     */
    public FormBaseBinding(DataBindingComponent bindingComponent, View root, View rootView, Button primaryButton, Button secondaryButton, HarmonicaHorizontalListGroupView accountsGroup, HorizontalListView accountsList, ImageView iconLeft, ImageView iconRight, LinearLayout topLayout, ScrollView scrollView, LinearLayout bottomLayout, View divider, RelativeLayout headerLayout, ProgressBar progressBar, View separator, RecyclerView recyclerView, Space spacer, SwitchCompat switchView, TextView textTitle, TextView textDescription, TextView textAmount, TextView textDate, TextView textNote, TextView textCategory, TextView textTag, TextView textAccount, TextView textTotal, HarmonicaViewItem summaryItem) {
        // Only the component and root reach the superclass, and every widget reference stays in
        // this class.
        super(bindingComponent, root, 0);
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.accountsGroup = accountsGroup;
        this.accountsList = accountsList;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.topLayout = topLayout;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.progressBar = progressBar;
        this.separator = separator;
        this.recyclerView = recyclerView;
        this.spacer = spacer;
        this.switchView = switchView;
        this.textTitle = textTitle;
        this.textDescription = textDescription;
        this.textAmount = textAmount;
        this.textDate = textDate;
        this.textNote = textNote;
        this.textCategory = textCategory;
        this.textTag = textTag;
        this.textAccount = textAccount;
        this.textTotal = textTotal;
        this.summaryItem = summaryItem;
    }
}
