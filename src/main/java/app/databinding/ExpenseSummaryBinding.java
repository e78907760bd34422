/*
 * Abstract binding for a summary layout that keeps seventeen view references and one included
 * amount binding, all stored by the constructor. stateHolder is the one field that can change
 * afterwards. One observed local field is declared.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialogs.EntryStateHolder;

import com.garlalio.android.expensoor.widgets.BottomToolbar;
import com.garlalio.android.expensoor.widgets.harmonica.DateViewItem;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;

public abstract class ExpenseSummaryBinding
  extends AppDataBinding
{
  public final BottomToolbar bottomToolbar;
  public final HarmonicaHorizontalListGroupView primaryListGroup;
  public final HarmonicaGroupView gridGroup;
  public final HarmonicaHorizontalListGroupView secondaryListGroup;
  public final HarmonicaView harmonica;
  public final ImageView iconImage;
  public final LinearLayout firstLayout;
  public final LinearLayout secondLayout;
  /**
   * Typed as plain View, so any view type fits this spot.
   */
  public final View firstDivider;
  /**
   * A child binding rather than a view, so it has its own pending state and rebind cycle.
   */
  public final BankDetailsBinding includedAmount;
  public final View secondDivider;
  public final ScrollView scrollView;
  public final TextView firstText;
  public final TextView secondText;
  public final DateViewItem dateItem;
  public final HarmonicaViewItem firstItem;
  public final HarmonicaViewItem secondItem;
  public final HarmonicaViewItem thirdItem;
  /**
   * Not final and not set by the constructor, so it stays null until a caller assigns it.
   */
  public EntryStateHolder stateHolder;
  
  /**
   * Several parameters share a type, so a caller that swaps two of them still compiles but stores
   * the wrong view.
   */
  public ExpenseSummaryBinding(DataBindingComponent component, View view, BottomToolbar bottomToolbar, HarmonicaHorizontalListGroupView primaryListGroup, HarmonicaGroupView gridGroup, HarmonicaHorizontalListGroupView secondaryListGroup, HarmonicaView harmonica, ImageView iconImage, LinearLayout firstLayout, LinearLayout secondLayout, View firstDivider, BankDetailsBinding includedAmount, View secondDivider, ScrollView scrollView, TextView firstText, TextView secondText, DateViewItem dateItem, HarmonicaViewItem firstItem, HarmonicaViewItem secondItem, HarmonicaViewItem thirdItem)
  {
    // Declares one observed local field, as the other bindings here that hold one include do.
    super(component, view, 1);
    this.bottomToolbar = bottomToolbar;
    this.primaryListGroup = primaryListGroup;
    this.gridGroup = gridGroup;
    this.secondaryListGroup = secondaryListGroup;
    this.harmonica = harmonica;
    this.iconImage = iconImage;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstDivider = firstDivider;
    this.includedAmount = includedAmount;
    this.secondDivider = secondDivider;
    this.scrollView = scrollView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.dateItem = dateItem;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }
}
