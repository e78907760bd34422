package repeat;

import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

/** Theme attribute lookups of the material views. */
public final class RepeatRules {
    private RepeatRules() {
    }

    /** The value of the theme attribute in the view's theme; throws when the theme lacks it. */
    public static TypedValue resolveAttribute(View view, int attribute) {
        return MaterialAttributes.resolveTypedValueOrThrow(view, attribute);
    }
}
