/*
 * Holds the views of the harmonica picker layout for a concrete subclass to fill. These are five
 * TimespanItemBinding groups, a horizontal list group, two icon groups, the HarmonicaView, five
 * radio buttons and a title text. The constructor stores each reference in a final field and
 * passes 5 as the local field count to AppDataBinding, where the loading and login bases pass 0.
 * The only mutable state is viewModel, a BudgetEditViewModel that the constructor never sets.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import budget.ui.BudgetEditViewModel;

import com.garlalio.android.expensoor.widgets.harmonica.GeneralIconGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaHorizontalListGroupView;
import com.garlalio.android.expensoor.widgets.harmonica.HarmonicaView;

public abstract class HarmonicaPickerBinding extends AppDataBinding
{
    public static final int defaultIndex = 0;
    public final TimespanItemBinding firstGroup;
    public final TimespanItemBinding secondGroup;
    public final TimespanItemBinding thirdGroup;
    public final TimespanItemBinding fourthGroup;
    public final TimespanItemBinding fifthGroup;
    public final HarmonicaHorizontalListGroupView horizontalListGroup;
    public final GeneralIconGroupView iconGroupOne;
    public final GeneralIconGroupView iconGroupTwo;
    public final HarmonicaView harmonicaView;
    public final RadioButton radioButton1;
    public final RadioButton radioButton2;
    public final RadioButton radioButton3;
    public final RadioButton radioButton4;
    public final RadioButton radioButton5;
    public final TextView titleText;
    /**
     * viewModel is the only non-final field and stays null after construction until something
     * assigns it.
     */
    public BudgetEditViewModel viewModel;
    
    public HarmonicaPickerBinding(final androidx.databinding.DataBindingComponent component, final View root, final TimespanItemBinding firstGroup, final TimespanItemBinding secondGroup, final TimespanItemBinding thirdGroup, final TimespanItemBinding fourthGroup, final TimespanItemBinding fifthGroup, final HarmonicaHorizontalListGroupView horizontalListGroup, final GeneralIconGroupView iconGroupOne, final GeneralIconGroupView iconGroupTwo, final HarmonicaView harmonicaView, final RadioButton radioButton1, final RadioButton radioButton2, final RadioButton radioButton3, final RadioButton radioButton4, final RadioButton radioButton5, final TextView titleText) {
        // 5 is the local field count given to AppDataBinding, unlike the 0 passed by the other
        // bases.
        super(component, root, 5);
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.fourthGroup = fourthGroup;
        this.fifthGroup = fifthGroup;
        this.horizontalListGroup = horizontalListGroup;
        this.iconGroupOne = iconGroupOne;
        this.iconGroupTwo = iconGroupTwo;
        this.harmonicaView = harmonicaView;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.titleText = titleText;
    }
}
