/*
 * Holds a summary layout's container, three row layouts and four labels for subclasses that supply
 * the actual views. ScreenBaseBinding keeps one as its summary field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBaseBinding extends AppDataBinding {

    public final LinearLayout container;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;

    public SummaryBaseBinding(DataBindingComponent bindingComponent, View root,
        LinearLayout container, LinearLayout firstRow,
        LinearLayout secondRow, LinearLayout thirdRow,
        TextView firstLabel, TextView secondLabel, TextView thirdLabel,
        TextView fourthLabel) {
        // Local field count 0: the summary binds no observed fields.
        super(bindingComponent, root, 0);
        this.container = container;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }
}
