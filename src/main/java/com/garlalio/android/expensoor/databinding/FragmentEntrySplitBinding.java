/*
 * Gives typed access to the views of the fragment_entry_split layout, including one nested layout
 * binding, and holds a bindable CommonEditForm. Instances come only from the static inflate and
 * bind methods. Those without a component argument obtain DataBindingUtil.getDefaultComponent()
 * and forward to deprecated overloads, which hand the layout id to ViewDataBinding. The protected
 * constructor, called by a concrete subclass, stores each reference once in a final field. That
 * subclass also implements setCommonForm, while getCommonForm returns the stored value.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;
import com.garlalio.android.expensoor.activities.entry.edit.CommonEditForm;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaViewItem;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public abstract class FragmentEntrySplitBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout detailsTransferPart;

  @NonNull
  public final HarmonicaHorizontalListGroupView gvAccounts;

  @NonNull
  public final HorizontalListView hlAccounts;

  @NonNull
  public final ImageView ivConfirm;

  /**
   * This is the binding of a nested layout, not a view, so the views inside it are reached through
   * its own fields.
   */
  @NonNull
  public final ErrorNoNetworkBinding lErrorNoNetwork;

  /**
   * Uses the androidx NestedScrollView rather than the platform ScrollView found in the edit
   * layouts.
   */
  @NonNull
  public final NestedScrollView lScrollView;

  @NonNull
  public final LinearLayout mainLinContainer;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvEntries;

  @NonNull
  public final TextView tvAccountSelectInstruction;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvEntrySelect;

  @NonNull
  public final TextView tvMatchInfo;

  @NonNull
  public final TextView tvMatchesFound;

  @NonNull
  public final TextView tvSelectInstruction;

  @NonNull
  public final TextView tvSelectMatch;

  @NonNull
  public final HarmonicaViewItem viAccounts;

  @Bindable
  protected CommonEditForm mCommonForm;

  /**
   * Sends the component, root view and _localFieldCount to ViewDataBinding first, then assigns the
   * fields in the same order as the parameters. A new view needs a matching parameter and
   * assignment.
   */
  protected FragmentEntrySplitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout detailsTransferPart, HarmonicaHorizontalListGroupView gvAccounts,
      HorizontalListView hlAccounts, ImageView ivConfirm, ErrorNoNetworkBinding lErrorNoNetwork,
      NestedScrollView lScrollView, LinearLayout mainLinContainer, ProgressBar pbLoader,
      RecyclerView rvEntries, TextView tvAccountSelectInstruction, TextView tvAmount,
      TextView tvEntrySelect, TextView tvMatchInfo, TextView tvMatchesFound,
      TextView tvSelectInstruction, TextView tvSelectMatch, HarmonicaViewItem viAccounts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsTransferPart = detailsTransferPart;
    this.gvAccounts = gvAccounts;
    this.hlAccounts = hlAccounts;
    this.ivConfirm = ivConfirm;
    this.lErrorNoNetwork = lErrorNoNetwork;
    this.lScrollView = lScrollView;
    this.mainLinContainer = mainLinContainer;
    this.pbLoader = pbLoader;
    this.rvEntries = rvEntries;
    this.tvAccountSelectInstruction = tvAccountSelectInstruction;
    this.tvAmount = tvAmount;
    this.tvEntrySelect = tvEntrySelect;
    this.tvMatchInfo = tvMatchInfo;
    this.tvMatchesFound = tvMatchesFound;
    this.tvSelectInstruction = tvSelectInstruction;
    this.tvSelectMatch = tvSelectMatch;
    this.viAccounts = viAccounts;
  }

  /**
   * Abstract: the concrete subclass implements what setting a form, or null, does to the bound
   * views.
   */
  public abstract void setCommonForm(@Nullable CommonEditForm commonForm);

  /**
   * Returns mCommonForm as it stands; null before any assignment.
   */
  @Nullable
  public CommonEditForm getCommonForm() {
    return mCommonForm;
  }

  /**
   * Root supplies layout parameters, and attachToRoot true also adds the new view tree to it.
   */
  @NonNull
  public static FragmentEntrySplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEntrySplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_entry_split through ViewDataBinding.inflateInternal and returns it already
    // typed as this class.
    return ViewDataBinding.<FragmentEntrySplitBinding>inflateInternal(inflater, R.layout.fragment_entry_split, root, attachToRoot, component);
  }

  /**
   * The overload below uses a null root and attachToRoot false, so the returned view is detached
   * and the caller places it.
   */
  @NonNull
  public static FragmentEntrySplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEntrySplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEntrySplitBinding>inflateInternal(inflater, R.layout.fragment_entry_split, null, false, component);
  }

  /**
   * Wraps an already inflated view, which should be the root of fragment_entry_split because the
   * deprecated overload binds against that layout id.
   */
  @NonNull
  public static FragmentEntrySplitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEntrySplitBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEntrySplitBinding)bind(component, view, R.layout.fragment_entry_split);
  }
}
