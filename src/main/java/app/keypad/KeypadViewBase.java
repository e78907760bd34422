package app.keypad;

import android.content.Context;
import android.widget.FrameLayout;

import app.items.ItemBase;

/** What a keypad display sees of its keypad: the settings and where a computed value goes. */
public abstract class KeypadViewBase extends FrameLayout {
    public final KeypadSettings settings;

    public KeypadViewBase(Context context, KeypadSettings settings) {
        super(context);
        this.settings = settings;
    }

    public KeypadSettings getData() {
        return settings;
    }

    /** Takes a value computed by a mode's display as the keypad's value. */
    public abstract void applyValue(ItemBase value);

    public abstract void setValue(ItemBase value);
}
