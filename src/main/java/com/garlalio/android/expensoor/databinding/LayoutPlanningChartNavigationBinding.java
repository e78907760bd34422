/*
 * Binding for the planning chart navigation layout; it declares no views and passes its
 * constructor arguments straight to AppDataBinding.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of the included layout_planning_chart_navigation. */
public abstract class LayoutPlanningChartNavigationBinding extends app.databinding.AppDataBinding {
    protected LayoutPlanningChartNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
