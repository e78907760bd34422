package app.keypad;

import android.content.Context;

/** The keypad that also takes a share in percent; its two hints say how to enter either. */
public class PercentKeypadView extends KeypadView {
    public PercentKeypadView(Context context, KeypadSettings settings) {
        super(context, settings);
        primaryHint.setVisibility(VISIBLE);
        secondaryHint.setVisibility(VISIBLE);
    }
}
