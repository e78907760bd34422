/*
 * Tints the key with id keypad_next in a keypad view, using the colour mapped from a keypad
 * colour. In night mode nothing is tinted.
 */
package com.garlalio.android.expensoor;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.garlalio.android.expensoor.utils.UiHelper;
import com.garlalio.android.expensoor.widgets.keypad.keypadview.AbstractKeypadView;

/** Gives a keypad's "next" key the keypad colour (in night mode the keys' text takes it instead). */
public class KeypadColorizer {

    private final Context context;

    public KeypadColorizer(Context context) {
        this.context = context;
    }

    public void colorize(View keypad, AbstractKeypadView.KeypadColour colour) {
        View next = keypad.findViewById(R.id.keypad_next);
        // A keypad without that key or a null colour is left alone, as is any keypad in night
        // mode.
        if (next == null || colour == null || UiHelper.isInNightMode(context)) {
            return;
        }
        // colorOf gives a resource id; it is resolved to a colour and applied as a single-state
        // tint list.
        ViewCompat.setBackgroundTintList(next, ColorStateList.valueOf(ContextCompat.getColor(context, colorOf(colour))));
    }

    /**
     * Only RED, GREEN and BLUE have their own colours; any other value maps to grey. A null colour
     * would throw here, which is why colorize checks for it.
     */
    public static int colorOf(AbstractKeypadView.KeypadColour colour) {
        switch (colour) {
            case RED:
                return R.color.telbelia_red;
            case GREEN:
                return R.color.telbelia_green;
            case BLUE:
                return R.color.telbelia_blue;
            default:
                return R.color.telbelia_grey_2;
        }
    }
}
