/*
 * Abstract binding for the expense editor layout, holding nineteen view references and one
 * included amount binding. The concrete subclass finds the views with mapBindings() and passes
 * them in through this constructor. Callers reach the layout's views through these public fields,
 * and the subclass builds the amount it binds from stateHolder.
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
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

/**
 * Views of the expense editor layout, each set once by the constructor. stateHolder is the only
 * field that can be assigned afterwards, and the implementation reads it again on every executeBindings().
 */
public abstract class ExpenseEditorBinding
  extends AppDataBinding
{
  public final BottomToolbar bottomToolbar;
  public final HarmonicaHorizontalListGroupView accountsGroup;
  public final HarmonicaHorizontalListGroupView categoriesGroup;
  public final HarmonicaGroupView otherGroup;
  public final HarmonicaHorizontalListGroupView tagsGroup;
  public final HarmonicaView harmonica;
  public final HorizontalListView accountsList;
  public final HorizontalListView categoriesList;
  public final HorizontalListView tagsList;
  public final ImageView confirmIcon;
  public final LinearLayout amountInAccountLayout;
  public final LinearLayout amountInMainLayout;
  /**
   * A child binding, not a view, so it has its own pending state; the subclass's executeBindings()
   * and invalidateAll() drive it together with this binding.
   */
  public final BankDetailsBinding amountWithCurrency;
  public final LinearLayout outerLayout;
  /**
   * The layout's root, which the subclass passes in from slot 0.
   */
  public final ScrollView scrollView;
  public final TextView amountInAccountText;
  public final TextView amountInMainText;
  public final HarmonicaViewItem categoriesItem;
  public final DateViewItem dateItem;
  public final HarmonicaViewItem otherItem;
  /**
   * May be null; executeBindings() then hands null to setDetails instead of an AmountViewModel.
   */
  public EntryStateHolder stateHolder;
  
  /**
   * Many parameters share a type, and the subclass passes slot indices out of numeric order, so
   * swapping two arguments of the same type still compiles but stores the wrong view.
   */
  public ExpenseEditorBinding(DataBindingComponent component, View view, BottomToolbar bottomToolbar, HarmonicaHorizontalListGroupView accountsGroup, HarmonicaHorizontalListGroupView categoriesGroup, HarmonicaGroupView otherGroup, HarmonicaHorizontalListGroupView tagsGroup, HarmonicaView harmonica, HorizontalListView accountsList, HorizontalListView categoriesList, HorizontalListView tagsList, ImageView confirmIcon, LinearLayout amountInAccountLayout, LinearLayout amountInMainLayout, BankDetailsBinding amountWithCurrency, LinearLayout outerLayout, ScrollView scrollView, TextView amountInAccountText, TextView amountInMainText, HarmonicaViewItem categoriesItem, DateViewItem dateItem, HarmonicaViewItem otherItem)
  {
    // One observed local field: the included amount binding, the only field id (0) that onFieldChange() in the
    // implementation reacts to.
    super(component, view, 1);
    // Plain field copies; nothing here calls into the views, so construction does not change the
    // layout.
    this.bottomToolbar = bottomToolbar;
    this.accountsGroup = accountsGroup;
    this.categoriesGroup = categoriesGroup;
    this.otherGroup = otherGroup;
    this.tagsGroup = tagsGroup;
    this.harmonica = harmonica;
    this.accountsList = accountsList;
    this.categoriesList = categoriesList;
    this.tagsList = tagsList;
    this.confirmIcon = confirmIcon;
    this.amountInAccountLayout = amountInAccountLayout;
    this.amountInMainLayout = amountInMainLayout;
    // Stored before any rebind; right after this constructor returns, the subclass sets the
    // include's containingBinding and invalidates it.
    this.amountWithCurrency = amountWithCurrency;
    this.outerLayout = outerLayout;
    this.scrollView = scrollView;
    this.amountInAccountText = amountInAccountText;
    this.amountInMainText = amountInMainText;
    this.categoriesItem = categoriesItem;
    this.dateItem = dateItem;
    this.otherItem = otherItem;
  }
}
