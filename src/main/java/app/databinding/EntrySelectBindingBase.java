/*
 * Holds the four views of an entry selection row as final fields, stored exactly as passed, and
 * gives 0 to the base binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Definition for entry selection view.
 */
public abstract class EntrySelectBindingBase extends AppDataBinding {

    public final LinearLayout rootLayout;
    public final AppCompatRadioButton selectRadio;
    public final TextView amountText;
    public final TextView descText;

    /**
     * amountText and descText share a type, so the compiler cannot catch them being swapped.
     */
    public EntrySelectBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, LinearLayout rootLayout, AppCompatRadioButton selectRadio,
                                  TextView amountText, TextView descText) {
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.selectRadio = selectRadio;
        this.amountText = amountText;
        this.descText = descText;
    }
}
