/*
 * Abstract base holding a placeholder layout's top and bottom RelativeLayouts and an included
 * ErrorStateBaseBinding child, passing 1 up to AppDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

public abstract class PlaceholderLayoutBinding extends AppDataBinding {

    public final RelativeLayout topLayout;
    public final ErrorStateBaseBinding placeholderIncluded;
    public final RelativeLayout bottomLayout;
    public static final int layoutId = 0;

    /**
     * The parameter order (top, bottom, included child) differs from the field order, so callers
     * must pass values by this signature.
     */
    public PlaceholderLayoutBinding(DataBindingComponent bindingComponent, View root, RelativeLayout topLayout, RelativeLayout bottomLayout, ErrorStateBaseBinding placeholderIncluded) {
        super(bindingComponent, root, 1);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.placeholderIncluded = placeholderIncluded;
    }
}
