package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;

/**
 * Holds the three range radio buttons and the date text. The 0 passed up matches
 * DateRangeBindingImpl.onFieldChange(), which handles no localFieldId and always returns false.
 */
public abstract class DateRangeBinding extends AppDataBinding {

    public final AppCompatRadioButton rangeAllButton;
    public final AppCompatRadioButton rangeNowButton;
    public final AppCompatRadioButton rangeFromButton;
    public final TextView dateText;

    public DateRangeBinding(DataBindingComponent bindingComponent, View root, AppCompatRadioButton rangeAllButton, AppCompatRadioButton rangeNowButton, AppCompatRadioButton rangeFromButton, TextView dateText) {
        super(bindingComponent, root, 0);
        this.rangeAllButton = rangeAllButton;
        this.rangeNowButton = rangeNowButton;
        this.rangeFromButton = rangeFromButton;
        this.dateText = dateText;
    }
}
