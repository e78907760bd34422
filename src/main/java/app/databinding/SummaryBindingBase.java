/*
 * Holds a summary layout's two LinearLayouts, one SwitchCompat and sixteen TextViews as final
 * fields, each stored by the constructor exactly as passed. The class has only that constructor,
 * which gives 0 to the base binding. Reading and filling the views is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Abstract, so a subclass supplies the views and the binding methods.
 */
public abstract class SummaryBindingBase extends AppDataBinding {

    public static final int EMPTY_FLAGS = 0;

    /**
     * headerLayout and bodyLayout share a type, so only the caller keeps their order right.
     */
    public final LinearLayout headerLayout;
    public final LinearLayout bodyLayout;
    public final SwitchCompat switchToggle;
    /**
     * Numbered 1 to 16 with no further meaning in this class; a subclass decides which view each
     * number holds.
     */
    public final TextView valueText1;
    public final TextView valueText2;
    public final TextView valueText3;
    public final TextView valueText4;
    public final TextView valueText5;
    public final TextView valueText6;
    public final TextView valueText7;
    public final TextView valueText8;
    public final TextView valueText9;
    public final TextView valueText10;
    public final TextView valueText11;
    public final TextView valueText12;
    public final TextView valueText13;
    public final TextView valueText14;
    public final TextView valueText15;
    public final TextView valueText16;

    /**
     * The sixteen TextViews are told apart only by position, so a subclass must pass them from
     * valueText1 to valueText16. A shift by one still compiles.
     */
    public SummaryBindingBase(androidx.databinding.DataBindingComponent bundingComponent, View root, LinearLayout headerLayout, LinearLayout bodyLayout, SwitchCompat switchToggle,
                              TextView valueText1, TextView valueText2, TextView valueText3, TextView valueText4, TextView valueText5,
                              TextView valueText6, TextView valueText7, TextView valueText8, TextView valueText9, TextView valueText10,
                              TextView valueText11, TextView valueText12, TextView valueText13, TextView valueText14, TextView valueText15, TextView valueText16) {
        // Passes 0, as CategoryEditBindingBase and EntrySelectBindingBase do.
        super(bundingComponent, root, 0);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.switchToggle = switchToggle;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.valueText5 = valueText5;
        this.valueText6 = valueText6;
        this.valueText7 = valueText7;
        this.valueText8 = valueText8;
        this.valueText9 = valueText9;
        this.valueText10 = valueText10;
        this.valueText11 = valueText11;
        this.valueText12 = valueText12;
        this.valueText13 = valueText13;
        this.valueText14 = valueText14;
        this.valueText15 = valueText15;
        this.valueText16 = valueText16;
    }
}
