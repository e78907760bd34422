/*
 * Holds the views of a settings-style layout and the binding of its nested reminder layout.
 * OnboardingBinding fills these fields from collected slots and drives the reminder binding
 * through invalidation, pending checks and binding passes.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding extends AppDataBinding {

    public static final int DEFAULT_VALUE;
    public final Button button;
    public final ImageView image;
    public final RelativeLayout layout;
    /**
     * Nested binding rather than a view. OnboardingBinding links it back with containingBinding
     * and cascades invalidateAll, hasPendingBindings and executeBindings to it.
     */
    public final AbstractSwitchBinding reminder;
    public final LinearLayout optionsLayout;
    public final SwitchCompat toggle;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView appView;
    public final TextView emailView;
    public final TextView reportsView;

    static {
        DEFAULT_VALUE = 0;
    }

    public SettingsBaseBinding(DataBindingComponent bindingComponent, View root, Button button,
        ImageView image, RelativeLayout layout,
        AbstractSwitchBinding reminder, LinearLayout optionsLayout,
        SwitchCompat toggle, TextView titleView,
        TextView subtitleView, TextView appView,
        TextView emailView, TextView reportsView) {
        // Local field count 1. OnboardingBinding.onFieldChange treats local field 0 as the
        // reminder binding.
        super(bindingComponent, root, 1);
        this.button = button;
        this.image = image;
        this.layout = layout;
        this.reminder = reminder;
        this.optionsLayout = optionsLayout;
        this.toggle = toggle;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.appView = appView;
        this.emailView = emailView;
        this.reportsView = reportsView;
    }
}
