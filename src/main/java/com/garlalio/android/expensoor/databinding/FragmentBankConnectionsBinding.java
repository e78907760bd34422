/*
 * Holds typed references to the views of the fragment_bank_connections layout: three buttons, a
 * SwipeRefreshLayout, a RecyclerView, a progress bar, placeholder and content RelativeLayouts, a
 * LinearLayout, text views, an ImageView and a plain View. The included error layout appears as an
 * ErrorNoNetworkBinding, lErrorNoNetwork, rather than a bare view, so its two text views are
 * reached through it. A concrete subclass finds each view and passes it to the protected
 * constructor, which stores it in a final field. The static inflate and bind methods return
 * instances through ViewDataBinding.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garlalio.android.expensoor.R;

public abstract class FragmentBankConnectionsBinding extends ViewDataBinding {
  @NonNull
  public final Button bListConnections;

  @NonNull
  public final Button bMakeAction;

  @NonNull
  public final Button bSaltEdgeDashboard;

  @NonNull
  public final View bottomAnchor;

  @NonNull
  public final ImageView ivMonster;

  @NonNull
  public final LinearLayout lActionViews;

  @NonNull
  public final RelativeLayout lContent;

  /**
   * Typed as the included layout's binding; its tvErrorMsg and tvPullToRefresh are reached through
   * this field.
   */
  @NonNull
  public final ErrorNoNetworkBinding lErrorNoNetwork;

  @NonNull
  public final RelativeLayout lPlaceholder;

  @NonNull
  public final SwipeRefreshLayout lSwipeRefresh;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvConnections;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLearnMore;

  @NonNull
  public final TextView tvTitle;

  protected FragmentBankConnectionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button bListConnections, Button bMakeAction, Button bSaltEdgeDashboard,
      View bottomAnchor, ImageView ivMonster, LinearLayout lActionViews, RelativeLayout lContent,
      ErrorNoNetworkBinding lErrorNoNetwork, RelativeLayout lPlaceholder,
      SwipeRefreshLayout lSwipeRefresh, ProgressBar pbLoader, RecyclerView rvConnections,
      TextView tvDetails, TextView tvInfo, TextView tvLearnMore, TextView tvTitle) {
    // Views are stored in parameter order; each field is final, so the set of views is fixed once
    // constructed.
    super(_bindingComponent, _root, _localFieldCount);
    this.bListConnections = bListConnections;
    this.bMakeAction = bMakeAction;
    this.bSaltEdgeDashboard = bSaltEdgeDashboard;
    this.bottomAnchor = bottomAnchor;
    this.ivMonster = ivMonster;
    this.lActionViews = lActionViews;
    this.lContent = lContent;
    this.lErrorNoNetwork = lErrorNoNetwork;
    this.lPlaceholder = lPlaceholder;
    this.lSwipeRefresh = lSwipeRefresh;
    this.pbLoader = pbLoader;
    this.rvConnections = rvConnections;
    this.tvDetails = tvDetails;
    this.tvInfo = tvInfo;
    this.tvLearnMore = tvLearnMore;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentBankConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read at each call, not cached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBankConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated, as is every overload taking an explicit component; the non-deprecated forms
    // differ only in using the default.
    return ViewDataBinding.<FragmentBankConnectionsBinding>inflateInternal(inflater, R.layout.fragment_bank_connections, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBankConnectionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBankConnectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller adds the returned root.
    return ViewDataBinding.<FragmentBankConnectionsBinding>inflateInternal(inflater, R.layout.fragment_bank_connections, null, false, component);
  }

  public static FragmentBankConnectionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBankConnectionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of fragment_bank_connections, so pass the root, not a
    // child view.
    return (FragmentBankConnectionsBinding)bind(component, view, R.layout.fragment_bank_connections);
  }
}
