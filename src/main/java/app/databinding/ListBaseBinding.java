package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBaseBinding extends androidx.databinding.l_2 {

    /**
     * The header is itself a binding, not a view.
     */
    public final ActionButtonBaseBinding header;
    public final RecyclerView recyclerView;

    public ListBaseBinding(DataBindingComponent bindingComponent, View root, ActionButtonBaseBinding header,
            RecyclerView recyclerView) {
        // One observed slot, so a subclass's n sees only localFieldId 0.
        super(bindingComponent, root, 1);
        this.header = header;
        this.recyclerView = recyclerView;
    }
}
