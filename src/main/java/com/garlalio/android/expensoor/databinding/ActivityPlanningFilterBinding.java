/*
 * Gives typed access to the views of activity_planning_filter. These are a scroll view and a
 * ConstraintLayout, a future-estimates switch with an image and a RelativeLayout, a HarmonicaView,
 * and five parallel groups for expense categories, expense tags, income categories, income tags
 * and locations. Each group has one HarmonicaHorizontalListGroupView, HorizontalListView,
 * TabLayout and HarmonicaViewItem, matched by name. The inflate and bind overloads fill in the
 * default DataBindingUtil component and reach ViewDataBinding with
 * R.layout.activity_planning_filter. Subclasses supply all twenty-six views to the protected
 * constructor, which stores each in a final field.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public abstract class ActivityPlanningFilterBinding extends app.databinding.AppDataBinding {
  /**
   * Fields are listed alphabetically, not by group; these five gv fields pair with the hl, Tabs
   * and vi fields carrying the same group name further down.
   */
  @NonNull
  public final HarmonicaHorizontalListGroupView gvExpenseCategories;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvExpenseTags;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvIncomeCategories;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvIncomeTags;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvLocations;

  /**
   * The single HarmonicaView, distinct from the five HarmonicaViewItem fields below.
   */
  @NonNull
  public final HarmonicaView harmonicaItems;

  /**
   * One HorizontalListView per group, in the same group order as the gv fields.
   */
  @NonNull
  public final HorizontalListView hlExpenseCategories;

  @NonNull
  public final HorizontalListView hlExpenseTags;

  @NonNull
  public final HorizontalListView hlIncomeCategories;

  @NonNull
  public final HorizontalListView hlIncomeTags;

  @NonNull
  public final HorizontalListView hlLocations;

  /**
   * ivEstimatesAbout, lEstimated and swFutureEstimates belong to no group, as do harmonicaItems,
   * lContainer and svFilter.
   */
  @NonNull
  public final ImageView ivEstimatesAbout;

  @NonNull
  public final ConstraintLayout lContainer;

  @NonNull
  public final RelativeLayout lEstimated;

  /**
   * TabLayout fields carry the group name in the middle and end in Tabs, unlike the gv, hl and vi
   * prefixes.
   */
  @NonNull
  public final TabLayout lExpenseCategoriesTabs;

  @NonNull
  public final TabLayout lExpenseTagsTabs;

  @NonNull
  public final TabLayout lIncomeCategoriesTabs;

  @NonNull
  public final TabLayout lIncomeTagsTabs;

  @NonNull
  public final TabLayout lLocationsTabs;

  @NonNull
  public final ScrollView svFilter;

  @NonNull
  public final SwitchCompat swFutureEstimates;

  @NonNull
  public final HarmonicaViewItem viExpenseCategories;

  @NonNull
  public final HarmonicaViewItem viExpenseTags;

  @NonNull
  public final HarmonicaViewItem viIncomeCategories;

  @NonNull
  public final HarmonicaViewItem viIncomeTags;

  @NonNull
  public final HarmonicaViewItem viLocations;

  /**
   * The twenty-six views arrive in alphabetical order. Within each five-member run the types are
   * equal, so a subclass that swaps, say, gvExpenseTags and gvIncomeTags compiles yet wires the
   * wrong widgets.
   */
  protected ActivityPlanningFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HarmonicaHorizontalListGroupView gvExpenseCategories,
      HarmonicaHorizontalListGroupView gvExpenseTags,
      HarmonicaHorizontalListGroupView gvIncomeCategories,
      HarmonicaHorizontalListGroupView gvIncomeTags,
      HarmonicaHorizontalListGroupView gvLocations, HarmonicaView harmonicaItems,
      HorizontalListView hlExpenseCategories, HorizontalListView hlExpenseTags,
      HorizontalListView hlIncomeCategories, HorizontalListView hlIncomeTags,
      HorizontalListView hlLocations, ImageView ivEstimatesAbout, ConstraintLayout lContainer,
      RelativeLayout lEstimated, TabLayout lExpenseCategoriesTabs, TabLayout lExpenseTagsTabs,
      TabLayout lIncomeCategoriesTabs, TabLayout lIncomeTagsTabs, TabLayout lLocationsTabs,
      ScrollView svFilter, SwitchCompat swFutureEstimates, HarmonicaViewItem viExpenseCategories,
      HarmonicaViewItem viExpenseTags, HarmonicaViewItem viIncomeCategories,
      HarmonicaViewItem viIncomeTags, HarmonicaViewItem viLocations) {
    super(_bindingComponent, _root, _localFieldCount);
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

  /**
   * Fills in the default component, null unless set through DataBindingUtil. With attachToRoot
   * false, adding the tree to root is left to the caller.
   */
  @NonNull
  public static ActivityPlanningFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPlanningFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument requires this class to be a ViewDataBinding subtype, which holds only
    // through AppDataBinding.
    return ViewDataBinding.<ActivityPlanningFilterBinding>inflateInternal(inflater, R.layout.activity_planning_filter, root, attachToRoot, component);
  }

  /**
   * For inflation with no parent, such as a layout used as an activity's whole content.
   */
  @NonNull
  public static ActivityPlanningFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPlanningFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and not attached: the root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityPlanningFilterBinding>inflateInternal(inflater, R.layout.activity_planning_filter, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_planning_filter, using the default component.
   */
  public static ActivityPlanningFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPlanningFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by R.layout.activity_planning_filter, and its result is cast to this
    // type.
    return (ActivityPlanningFilterBinding)bind(component, view, R.layout.activity_planning_filter);
  }
}
