/*
 * Radio button with Material theming. The constructor wraps the context with the Material
 * radio-button style, then reads an optional button tint, an optional ripple color and a flag for
 * theme-derived colors. When the flag is set and no tint is present, onAttachedToWindow installs a
 * tint list built lazily from the theme's activated, on-surface and surface colors and cached in
 * themeTintList. setUseMaterialThemeColors switches between that list and no tint.
 */
package app.ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.theme2.ThemeOverlays;

import com.garlalio.android.expensoor.R;

import json.JsonFields;

import repeat.RepeatRules;

import resources.ResourceLoader;

import styleables.Styleables;

import styling.ThemeAttributes;

public final class MaterialRadioButton extends AppCompatRadioButton {

    /**
     * The rows pair by index with the colors built below: enabled checked, enabled unchecked,
     * disabled checked, disabled unchecked. A negative id means the state is absent.
     */
    public static final int[][] STATE_COLORS = {
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };
    public ColorStateList themeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs) {
        super(
                ThemeOverlays.wrap(
                        context, attrs, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton),
                attrs,
                R.attr.radioButtonStyle);

        Context localContext = getContext();
        int[] emptyIndices = new int[0];

        TypedArray attributes =
                ThemeAttributes.obtainStyledAttributes(
                        localContext,
                        attrs,
                        Styleables.MATERIAL_RADIO_BUTTON,
                        R.attr.radioButtonStyle,
                        R.style.Widget_MaterialComponents_CompoundButton_RadioButton,
                        emptyIndices);

        // Index 0 is the button tint, 1 the ripple color and 2 the theme-colors flag, by position
        // in Styleables.MATERIAL_RADIO_BUTTON.
        if (attributes.hasValue(0)) {
            setButtonTintList(JsonFields.getColorStateList(localContext, attributes, 0));
        }

        if (attributes.hasValue(1)) {
            setRippleColor(JsonFields.getColorStateList(localContext, attributes, 1));
        }

        useMaterialThemeColors = attributes.getBoolean(2, false);
        // The TypedArray is returned to the pool here and must not be read afterwards.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and reused afterwards, so the theme colors are resolved only once per
        // view.
        if (themeTintList == null) {
            int[] colorsArr = new int[4];
            int colorControlActivated =
                    ResourceLoader.resolveColor(getContext(), RepeatRules.resolveAttribute(this, R.attr.colorControlActivated));
            int colorOnSurface =
                    ResourceLoader.resolveColor(getContext(), RepeatRules.resolveAttribute(this, R.attr.colorOnSurface));
            int colorSurface =
                    ResourceLoader.resolveColor(getContext(), RepeatRules.resolveAttribute(this, R.attr.colorSurface));

            // Entries follow STATE_COLORS order. Enabled checked uses the activated color at 1.0
            // and enabled unchecked the on-surface color at 0.54; both disabled states use
            // on-surface at 0.38. Each is passed to layer together with the surface color.
            colorsArr[0] = ResourceLoader.layer(colorSurface, 1.0f, colorControlActivated);
            colorsArr[1] = ResourceLoader.layer(colorSurface, 0.54f, colorOnSurface);
            colorsArr[2] = ResourceLoader.layer(colorSurface, 0.38f, colorOnSurface);
            colorsArr[3] = ResourceLoader.layer(colorSurface, 0.38f, colorOnSurface);

            themeTintList = new ColorStateList(STATE_COLORS, colorsArr);
        }

        return themeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colors are applied only when no tint is set yet, so a buttonTint read in the
        // constructor takes precedence.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    private void setRippleColor(final ColorStateList colorStateList) {
        // A null color leaves the current ripple unchanged.
        if (colorStateList == null) {
            return;
        }

        Drawable background = getBackground();

        // Unwraps one level so a RippleDrawable inside a DrawableWrapper is still reached; any
        // other background is left alone.
        if (background instanceof DrawableWrapper) {
            background = ((DrawableWrapper) background).getDrawable();
        }

        if (background instanceof RippleDrawable) {
            ((RippleDrawable) background).setColor(colorStateList);
        }
    }

    public void setUseMaterialThemeColors(final boolean isUseMaterialThemeColors) {
        useMaterialThemeColors = isUseMaterialThemeColors;
        if (isUseMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the tint entirely rather than restoring a tint read from
            // XML.
            setButtonTintList(null);
        }
    }
}
