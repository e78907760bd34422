/*
 * Forwards styled-attribute reads to the Material library's theme enforcement, which checks the
 * context's theme before reading the attributes.
 */
package styling;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.internal.ThemeEnforcement;

/** Reads styled attributes after checking the theme the view needs. */
public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes, int... textAppearanceResIndices) {
        // The varargs indices are passed through unchanged, and an empty list is allowed.
        return ThemeEnforcement.obtainStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes, textAppearanceResIndices);
    }
}
