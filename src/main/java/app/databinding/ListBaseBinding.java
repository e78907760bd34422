/*
 * Declares the header binding and RecyclerView of a list layout on top of
 * BankInstitutionsLayoutBinding. The same objects are stored both in the parent and in this
 * class's own fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBaseBinding extends com.garlalio.android.expensoor.databinding.BankInstitutionsLayoutBinding {

    public final ActionButtonBaseBinding header;
    public final RecyclerView recyclerView;

    public ListBaseBinding(DataBindingComponent bindingComponent, View root, ActionButtonBaseBinding header,
            RecyclerView recyclerView) {
        // Hands the header, the list and the count 1 to the parent constructor before storing the
        // two fields here.
        super(bindingComponent, root, 1, header, recyclerView);
        this.header = header;
        this.recyclerView = recyclerView;
    }
}
