/*
 * Gives typed access to the views of the fragment_connections_step layout: a ConstraintLayout
 * content area, a RecyclerView rvBanks, a button btnShowAll, a progress bar, three text views, an
 * ImageView, a Space and a plain View named delimiter. The included error layout is held as an
 * ErrorNoNetworkBinding rather than a view. A concrete subclass passes the views to the protected
 * constructor, which stores them in final fields. The static inflate overloads create the binding
 * from R.layout.fragment_connections_step, and the bind overloads wrap an existing view of that
 * layout.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.android.expensoor.R;

public abstract class FragmentConnectionsStepBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShowAll;

  @NonNull
  public final View delimiter;

  @NonNull
  public final ImageView ivMediciLogo;

  @NonNull
  public final ConstraintLayout lContent;

  /**
   * A nested binding; its two text views are reached through this field.
   */
  @NonNull
  public final ErrorNoNetworkBinding lErrorNoNetwork;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvBanks;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvOptional;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  protected FragmentConnectionsStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnShowAll, View delimiter, ImageView ivMediciLogo,
      ConstraintLayout lContent, ErrorNoNetworkBinding lErrorNoNetwork, ProgressBar pbLoader,
      RecyclerView rvBanks, Space space, TextView tvOptional, TextView tvSubtitle,
      TextView tvTitle) {
    // Every field is final and assigned exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShowAll = btnShowAll;
    this.delimiter = delimiter;
    this.ivMediciLogo = ivMediciLogo;
    this.lContent = lContent;
    this.lErrorNoNetwork = lErrorNoNetwork;
    this.pbLoader = pbLoader;
    this.rvBanks = rvBanks;
    this.space = space;
    this.tvOptional = tvOptional;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static FragmentConnectionsStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched from DataBindingUtil on each call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConnectionsStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated like every overload that takes a component; the arguments go straight to
    // ViewDataBinding.inflateInternal.
    return ViewDataBinding.<FragmentConnectionsStepBinding>inflateInternal(inflater, R.layout.fragment_connections_step, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentConnectionsStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConnectionsStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned root is not attached, so the caller adds it.
    return ViewDataBinding.<FragmentConnectionsStepBinding>inflateInternal(inflater, R.layout.fragment_connections_step, null, false, component);
  }

  public static FragmentConnectionsStepBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConnectionsStepBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes view is the root of fragment_connections_step.
    return (FragmentConnectionsStepBinding)bind(component, view, R.layout.fragment_connections_step);
  }
}
