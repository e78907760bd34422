/*
 * Declares the typed view holder for the accounts list screen: a delete button, a grid group view,
 * a horizontal list, a content layout, a progress loader and a warning text. Each view sits in a
 * final field set once in the constructor. A subclass finds these views in the inflated layout and
 * passes them in, and this class adds no behavior of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.horizontallistview.HorizontalListView;

public abstract class AccountsListBaseBinding extends AppDataBinding {

    public static final int defaultFlags = 0;

    public final Button deleteButton;
    public final HarmonicaHorizontalListGroupView accountsGrid;
    public final HorizontalListView accountsList;
    public final RelativeLayout contentLayout;
    public final ProgressBar loader;
    public final TextView warningText;

    public AccountsListBaseBinding(DataBindingComponent bindingComponent, View root,
                                      Button deleteButton,
                                      HarmonicaHorizontalListGroupView accountsGrid,
                                      HorizontalListView accountsList,
                                      RelativeLayout contentLayout,
                                      ProgressBar loader,
                                      TextView warningText) {
        // The 0 lines up with the Impl's onFieldChange, which watches no field; compare the 3 in
        // the bank institutions base, whose Impl handles indexes 0 to 2.
        super(bindingComponent, root, 0);
        this.deleteButton = deleteButton;
        this.accountsGrid = accountsGrid;
        this.accountsList = accountsList;
        this.contentLayout = contentLayout;
        this.loader = loader;
        this.warningText = warningText;
    }
}
