/*
 * Holds the views and nested bindings of a screen layout with a scroll view, title, subtitle,
 * button and container. Four fields hold bindings of included layouts rather than views: the
 * summary, package features, summary details and free trial. Subclasses supply all of them through
 * one constructor, and the constant DEFAULT_VALUE is 0.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ScreenBaseBinding extends AppDataBinding {

    public static final int DEFAULT_VALUE;
    public final Button button;
    public final LinearLayout layout;
    /**
     * summary through freeTrial are binding objects for nested layouts, not views. Reach their own
     * views through each binding's fields.
     */
    public final SummaryBaseBinding summary;
    public final LinearLayout container;
    public final AbstractPackageFeaturesBinding packageFeatures;
    public final AbstractSummaryBinding summaryDetails;
    public final SimpleBaseBinding freeTrial;
    public final NestedScrollView scrollView;
    public final TextView titleView;
    public final TextView subtitleView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ScreenBaseBinding(DataBindingComponent bindingComponent, View root,
        Button button, LinearLayout layout, SummaryBaseBinding summary,
        LinearLayout container, AbstractPackageFeaturesBinding packageFeatures,
        AbstractSummaryBinding summaryDetails, SimpleBaseBinding freeTrial,
        NestedScrollView scrollView, TextView titleView,
        TextView subtitleView) {
        // 4 is the local field count handed to AppDataBinding.
        super(bindingComponent, root, 4);
        this.button = button;
        this.layout = layout;
        this.summary = summary;
        this.container = container;
        this.packageFeatures = packageFeatures;
        this.summaryDetails = summaryDetails;
        this.freeTrial = freeTrial;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
