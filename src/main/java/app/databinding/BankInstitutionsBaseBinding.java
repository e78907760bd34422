/*
 * Declares the typed view holder for the bank institutions screen. It holds three nested bindings
 * for included layouts, next to a swipe-to-refresh container, a loader, a recycler list and a
 * linear layout. The Impl resolves all of them from mapped slots and links the nested bindings
 * back to itself.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BankInstitutionsBaseBinding extends AppDataBinding {

    public static final int defaultFlags = 0;

    public final LinearLayout rootLayout;
    /**
     * These three nested bindings are the children whose changes the Impl listens to and whose
     * bindings it runs after clearing its own flags.
     */
    public final ErrorNoNetworkBinding errorNoNetworkBinding;
    public final ConnectionSupportBaseBinding fullListBinding;
    public final ActionButtonBaseBinding countryLayoutBinding;
    /**
     * The Impl fills this from slot 0, the outermost view of the layout.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final ProgressBar loader;
    public final RecyclerView institutions;

    public BankInstitutionsBaseBinding(DataBindingComponent bindingComponent, View root,
                                          LinearLayout rootLayout,
                                          ErrorNoNetworkBinding errorNoNetworkBinding,
                                          ConnectionSupportBaseBinding fullListBinding,
                                          ActionButtonBaseBinding countryLayoutBinding,
                                          SwipeRefreshLayout swipeRefresh,
                                          ProgressBar loader,
                                          RecyclerView institutions) {
        // The 3 matches the three local field indexes, 0 to 2, that the Impl's onFieldChange
        // handles.
        super(bindingComponent, root, 3);
        this.rootLayout = rootLayout;
        this.errorNoNetworkBinding = errorNoNetworkBinding;
        this.fullListBinding = fullListBinding;
        this.countryLayoutBinding = countryLayoutBinding;
        this.swipeRefresh = swipeRefresh;
        this.loader = loader;
        this.institutions = institutions;
    }
}
