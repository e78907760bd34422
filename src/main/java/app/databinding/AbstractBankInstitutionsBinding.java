/*
 * Keeps direct references to the bank institutions screen's container, its three included state
 * bindings (error, list, no data), the swipe-refresh layout and the loader bar. The parent binding
 * class receives the same objects.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class AbstractBankInstitutionsBinding extends com.garlalio.android.expensoor.databinding.ActivityBankInstitutionsSearchBinding {

    public static final int DEFAULT_FLAGS = 0;
    public final LinearLayout container;
    public final ErrorStateBaseBinding errorBinding;
    public final ListBaseBinding listBinding;
    public final NoDataBaseBinding noDataBinding;
    public final SwipeRefreshLayout refreshLayout;
    public final ProgressBar loaderBar;

    public AbstractBankInstitutionsBinding(DataBindingComponent _bindingComponent, View _root, LinearLayout container, ErrorStateBaseBinding errorBinding, ListBaseBinding listBinding, NoDataBaseBinding noDataBinding, SwipeRefreshLayout refreshLayout, ProgressBar loaderBar) {
        // The 3 passed up matches the three observed slots, 0 to 2, that BankInstitutionsBinding
        // handles in onFieldChange.
        super(_bindingComponent, _root, 3, container, errorBinding, listBinding, noDataBinding, refreshLayout, loaderBar);
        this.container = container;
        this.errorBinding = errorBinding;
        this.listBinding = listBinding;
        this.noDataBinding = noDataBinding;
        this.refreshLayout = refreshLayout;
        this.loaderBar = loaderBar;
    }


}
