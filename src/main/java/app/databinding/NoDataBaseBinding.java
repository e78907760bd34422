package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the no-data layout with its query and mail-to text views. It has no observable fields.
 */
public abstract class NoDataBaseBinding extends androidx.databinding.l_2 {

    public final TextView queryText;
    public final TextView mailToText;

    public NoDataBaseBinding(DataBindingComponent bindingComponent, View root, TextView queryText, TextView mailToText) {
        super(bindingComponent, root, 0);
        this.queryText = queryText;
        this.mailToText = mailToText;
    }
}
