/*
 * Abstract binding for a filter form that holds twenty-five view references, each stored once by
 * the constructor. There are five each of list groups, horizontal lists, tab layouts and items,
 * plus a harmonica, an icon, a switch and two container layouts. It declares zero observed local
 * fields, so the binding itself carries no data and callers work with the views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public abstract class FilterFormBinding
  extends AppDataBinding
{
  public final HarmonicaHorizontalListGroupView firstListGroup;
  public final HarmonicaHorizontalListGroupView secondListGroup;
  public final HarmonicaHorizontalListGroupView thirdListGroup;
  public final HarmonicaHorizontalListGroupView fourthListGroup;
  public final HarmonicaHorizontalListGroupView fifthListGroup;
  /**
   * A single harmonica, while the group, list, tab and item references come in fives.
   */
  public final HarmonicaView harmonica;
  public final HorizontalListView firstList;
  public final HorizontalListView secondList;
  public final HorizontalListView thirdList;
  public final HorizontalListView fourthList;
  public final HorizontalListView fifthList;
  public final ImageView iconImage;
  /**
   * A ConstraintLayout reference kept alongside the RelativeLayout below; neither changes after
   * construction.
   */
  public final ConstraintLayout rootLayout;
  public final RelativeLayout contentLayout;
  /**
   * Each TabLayout reference is fixed, so tabs added later are reached through the same object.
   */
  public final TabLayout firstTabs;
  public final TabLayout secondTabs;
  public final TabLayout thirdTabs;
  public final TabLayout fourthTabs;
  public final TabLayout fifthTabs;
  /**
   * The only switch here; this class binds no checked state, so callers read and set it directly.
   */
  public final SwitchCompat enabledSwitch;
  public final HarmonicaViewItem firstItem;
  public final HarmonicaViewItem secondItem;
  public final HarmonicaViewItem thirdItem;
  public final HarmonicaViewItem fourthItem;
  public final HarmonicaViewItem fifthItem;
  
  /**
   * Twenty-five view arguments, many of the same type, whose ordinal names tie each one to a
   * field, so a subclass must pass them in exactly this order or views end up swapped without a
   * compile error.
   */
  public FilterFormBinding(DataBindingComponent component, View view, HarmonicaHorizontalListGroupView firstListGroup, HarmonicaHorizontalListGroupView secondListGroup, HarmonicaHorizontalListGroupView thirdListGroup, HarmonicaHorizontalListGroupView fourthListGroup, HarmonicaHorizontalListGroupView fifthListGroup, HarmonicaView harmonica, HorizontalListView firstList, HorizontalListView secondList, HorizontalListView thirdList, HorizontalListView fourthList, HorizontalListView fifthList, ImageView iconImage, ConstraintLayout rootLayout, RelativeLayout contentLayout, TabLayout firstTabs, TabLayout secondTabs, TabLayout thirdTabs, TabLayout fourthTabs, TabLayout fifthTabs, SwitchCompat enabledSwitch, HarmonicaViewItem firstItem, HarmonicaViewItem secondItem, HarmonicaViewItem thirdItem, HarmonicaViewItem fourthItem, HarmonicaViewItem fifthItem)
  {
    // Zero observed local fields: the binding exposes views and binds no data.
    super(component, view, 0);
    this.firstListGroup = firstListGroup;
    this.secondListGroup = secondListGroup;
    this.thirdListGroup = thirdListGroup;
    this.fourthListGroup = fourthListGroup;
    this.fifthListGroup = fifthListGroup;
    this.harmonica = harmonica;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.fourthList = fourthList;
    this.fifthList = fifthList;
    this.iconImage = iconImage;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.firstTabs = firstTabs;
    this.secondTabs = secondTabs;
    this.thirdTabs = thirdTabs;
    this.fourthTabs = fourthTabs;
    this.fifthTabs = fifthTabs;
    this.enabledSwitch = enabledSwitch;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
  }
}
