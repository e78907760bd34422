package resources;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.material.color.MaterialColors;

import java.util.Locale;

/** Display forms of stored texts. */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    /** The text as shown in lists: its first letter upper case in the user's language. */
    public static String localize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /** The colour a resolved theme attribute holds. */
    public static int resolveColor(Context context, TypedValue value) {
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /** The overlay colour, at the given alpha, laid over the background. */
    public static int layer(int background, float alpha, int overlay) {
        return MaterialColors.layer(background, overlay, alpha);
    }
}
