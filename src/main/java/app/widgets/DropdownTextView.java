package app.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.popup.PopupHolder;

/** A text field with a drop-down list of choices shown in its own popup. */
public class DropdownTextView extends AppCompatAutoCompleteTextView {
    public PopupHolder popup;

    public DropdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text that stands for a chosen item in the field. */
    public static CharSequence convertSelection(DropdownTextView textView, Object item) {
        return textView.convertSelectionToString(item);
    }
}
