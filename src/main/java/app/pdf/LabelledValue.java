package app.pdf;

import android.widget.TextView;

import app.ui.keypad.DecimalInputView;

/**
 * Holds a value view, its label and a text size.
 */
public final class LabelledValue {
    /**
     * Final fields: a holder's views and size never change after construction, though the views
     * themselves stay mutable.
     */
    public final DecimalInputView value;
    public final TextView label;
    public final float textSize;

    public LabelledValue(DecimalInputView value, TextView label, float textSize) {
        this.value = value;
        this.label = label;
        this.textSize = textSize;
    }
}
