package com.garlalio.android.expensoor.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlalio.android.expensoor.R;

import java.lang.reflect.Field;

import app.pdf.ViewUtils;

/** View helpers of the older screens; the shared ones are app.pdf.ViewUtils's. */
public class UiHelper {

    public static void changeDrawableColor(Drawable drawable, int color) {
        ViewUtils.tintDrawable(drawable, color);
    }

    public static void changeMenuIconColor(MenuItem menuItem, int color) {
        ViewUtils.tintMenuIcon(color, menuItem);
    }

    /** Tints the icon with the toolbar text colour of the current day or night theme. */
    public static void changeMenuIconColor(Context context, MenuItem menuItem) {
        int color = ContextCompat.getColor(context, isInNightMode(context) ? R.color.telbelia_bg_creamy_dark : R.color.light);
        ViewUtils.tintMenuIcon(color, menuItem);
    }

    public static float convertDpToPx(Context context, float dp) {
        return ViewUtils.dpToPx(context, dp);
    }

    public static boolean isInNightMode(Context context) {
        return ViewUtils.isNightMode(context);
    }

    public static void setStrikeThrough(TextView textView, boolean strikeThrough) {
        ViewUtils.setStrikeThrough(textView, strikeThrough);
    }

    /**
     * Sets range, labels and value (in that order, as the picker clamps the value to its range),
     * the wheel wrapping and the selection divider drawn with dividerDrawableRes.
     */
    public static void initNumberPicker(NumberPicker numberPicker, int min, int max, int value, boolean wrap,
            int dividerDrawableRes, String[] displayedValues) {
        numberPicker.setDisplayedValues(null);
        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(max);
        if (displayedValues != null) {
            numberPicker.setDisplayedValues(displayedValues);
        }
        numberPicker.setValue(value);
        numberPicker.setWrapSelectorWheel(wrap);
        try {
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            divider.set(numberPicker, ContextCompat.getDrawable(numberPicker.getContext(), dividerDrawableRes));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
