package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

/**
 * Definition for account list for bindings.
 */
public abstract class AccountListBindingBase extends AppDataBinding {

    public static final int EMPTY_FLAGS = 0;

    public final HorizontalListView accountList;
    public final ImageView icon;
    public final ErrorStateBaseBinding errorNoNetwork;
    public final LinearLayout bodyLayout;

    public AccountListBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, HorizontalListView accountList, ImageView icon, ErrorStateBaseBinding errorNoNetwork,
                                  LinearLayout bodyLayout) {
        // The third argument is 1 here. TransferDetailsBinding, which extends this class, routes
        // local field id 0 to errorNoNetwork in onFieldChange().
        super(bindingComponent, root, 1);
        this.accountList = accountList;
        this.icon = icon;
        // errorNoNetwork is an included binding, not a view. It is stored as given, without a null
        // check.
        this.errorNoNetwork = errorNoNetwork;
        this.bodyLayout = bodyLayout;
    }
}
