/*
 * Holds the views of an institutions screen: a RelativeLayout container, three included bindings,
 * a swipe-refresh layout and a loader bar. Check each field's type before use: noDataBinding holds
 * a WarningBaseBinding, planBinding an AbstractWarningBinding and listBinding an
 * ErrorStateBaseBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class AbstractInstitutionsScreenBinding extends AppDataBinding {

    public static final int DEFAULT_FLAGS = 0;
    public final RelativeLayout container;
    public final WarningBaseBinding noDataBinding;
    public final AbstractWarningBinding planBinding;
    public final ErrorStateBaseBinding listBinding;
    public final SwipeRefreshLayout refreshLayout;
    public final ProgressBar loaderBar;

    public AbstractInstitutionsScreenBinding(DataBindingComponent _bindingComponent, View _root, RelativeLayout container, WarningBaseBinding noDataBinding, AbstractWarningBinding planBinding, ErrorStateBaseBinding listBinding, SwipeRefreshLayout refreshLayout, ProgressBar loaderBar) {
        // Passes 3 to the parent, where most bindings here pass 0.
        super(_bindingComponent, _root, 3);
        this.container = container;
        this.noDataBinding = noDataBinding;
        this.planBinding = planBinding;
        this.listBinding = listBinding;
        this.refreshLayout = refreshLayout;
        this.loaderBar = loaderBar;
    }


}
