/*
 * Declares a holder for two no-data texts, a query text and a mail-to text, on top of a generated
 * no-data layout binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class NoDataBaseBinding extends com.garlalio.android.expensoor.databinding.LayoutBankInstitutionsNoDataBinding {

    public final TextView queryText;
    public final TextView mailToText;

    public NoDataBaseBinding(DataBindingComponent bindingComponent, View root, TextView queryText, TextView mailToText) {
        // The mapper passes slot 2 (tvNoDataMailTo) first, as the generated binding takes it.
        super(bindingComponent, root, 0, queryText, mailToText);
        // The same two views passed to the parent are kept here as well, under these field names.
        this.queryText = queryText;
        this.mailToText = mailToText;
    }
}
