package com.garlalio.android.expensoor.widgets;

import android.content.Context;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

/** Gives number pickers the app's selection divider. */
public class NumberPickerStylingUtils {

    private final Context context;

    public NumberPickerStylingUtils(Context context) {
        this.context = context;
    }

    public void applyStyling(NumberPicker picker, int dividerDrawableRes) {
        try {
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            divider.set(picker, ContextCompat.getDrawable(context, dividerDrawableRes));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
