/*
 * Binding for the settings layout with no view fields; bind wraps an inflated settings view, and
 * its cast holds only when that view came from activity_settings.
 */
package com.garlalio.android.expensoor.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.R;

/** Binding of activity_settings. */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
    protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static ActivitySettingsBinding bind(View view, DataBindingComponent component) {
        return (ActivitySettingsBinding) bind(component, view, R.layout.activity_settings);
    }
}
