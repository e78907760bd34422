/*
 * Holds the views of a package features block: an outer LinearLayout, an inner LinearLayout and a
 * title text view. PackageFeaturesBinding extends it and adds only dirty-flag handling.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractPackageFeaturesBinding extends AppDataBinding {

    public final LinearLayout container;
    public final LinearLayout layoutContainer;
    public final TextView titleView;

    public AbstractPackageFeaturesBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout container, LinearLayout layoutContainer, TextView titleView) {
        super(_bindingComponent, _root, 0);
        this.container = container;
        this.layoutContainer = layoutContainer;
        this.titleView = titleView;
    }

}
