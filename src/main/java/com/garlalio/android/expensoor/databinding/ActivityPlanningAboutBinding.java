package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of activity_planning_about: a scroll view with no bound views. */
public abstract class ActivityPlanningAboutBinding extends ViewDataBinding {
    protected ActivityPlanningAboutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
