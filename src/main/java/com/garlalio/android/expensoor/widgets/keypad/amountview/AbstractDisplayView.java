package com.garlalio.android.expensoor.widgets.keypad.amountview;

import android.content.Context;
import android.widget.FrameLayout;

import com.garlalio.android.expensoor.widgets.keypad.keypadview.AbstractKeypadView;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.GeneralKeypadView;

/** The upper part of a keypad for one mode: it receives the keys and shows the value its way. */
public abstract class AbstractDisplayView extends FrameLayout {

    public enum KeypadKey {
        NEXT, BACKSPACE, DECIMAL, MINUS
    }

    private final AbstractKeypadView keypadView;

    public AbstractDisplayView(Context context, AbstractKeypadView keypadView) {
        super(context);
        this.keypadView = keypadView;
    }

    public AbstractKeypadView getKeypadView() {
        return keypadView;
    }

    /** @return true when the keypad goes on with the key (for NEXT: the keypad is done). */
    public abstract boolean onKeyPressed(KeypadKey key, boolean quickButtonPressed);

    public abstract void onNumberPressed(int number);

    /** Shown; previous is the mode shown before, null on the keypad's first show. */
    public abstract void onEntered(GeneralKeypadView.KeypadMode previous);

    public abstract void onExited(GeneralKeypadView.KeypadMode next);
}
