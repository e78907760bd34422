/*
 * Builds the Context a view should inflate with by layering theme styles over the caller's
 * context. wrapWithOverlay reads the materialThemeOverlay attribute first. Only when that yields a
 * new overlay does it wrap the context, apply any extra requested overlay attributes, and finally
 * apply the view's own android:theme or app theme, so later styles override earlier ones. wrap is
 * the variant with no extra overlay attributes.
 */
package app.theme2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.garlalio.android.expensoor.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {

    /**
     * Index 0 is android:theme and index 1 is the app's theme attribute, and the getResourceId
     * calls below depend on this order.
     */
    public static final int[] themeAttrs = new int[] {android.R.attr.theme, R.attr.theme};
    public static final int[] materialOverlayAttrs = new int[] {R.attr.materialThemeOverlay};

    public static Context wrapWithOverlay(
            int defStyleAttr, int defStyleRes, Context context, AttributeSet attrs, int[] requestedOverlayAttrs) {
        Context themeContext = context;
        final int overlayResId;
        TypedArray a =
                themeContext.obtainStyledAttributes(attrs, materialOverlayAttrs, defStyleAttr, defStyleRes);
        overlayResId = a.getResourceId(0, 0);
        a.recycle();
        // Wrapping is skipped when no overlay is set, or when the context is already a
        // ContextThemeWrapper for the same overlay. This avoids stacking the same overlay twice on
        // nested views.
        boolean shouldWrap =
                overlayResId != 0
                        && !(themeContext instanceof ContextThemeWrapper && ((ContextThemeWrapper) themeContext).getThemeResId() == overlayResId);

        if (!shouldWrap) {
            // In this case neither the requested overlay attributes nor the view's theme
            // attributes are applied.
            return context;
        }

        // Wraps the original context, so styles applied below go into a new theme and the caller's
        // theme is left alone.
        themeContext = new ContextThemeWrapper(themeContext, overlayResId);

        int requestedOverlayAttrCount = requestedOverlayAttrs.length;
        int[] resolvedOverlayAttrs = new int[requestedOverlayAttrCount];
        // Attributes are resolved against the original context and attrs, not the wrapper. Unset
        // ones become 0 and are skipped in the loop below.
        if (requestedOverlayAttrs.length > 0) {
            TypedArray requestedOverlayAttrsTypedArray =
                    context.obtainStyledAttributes(
                            attrs, requestedOverlayAttrs, defStyleAttr, defStyleRes);

            for (int index = 0; index < requestedOverlayAttrs.length; index++) {
                int attrResId = requestedOverlayAttrsTypedArray.getResourceId(index, 0);
                resolvedOverlayAttrs[index] = attrResId;
            }

            requestedOverlayAttrsTypedArray.recycle();
        }

        for (int index = 0; index < requestedOverlayAttrCount; index++) {
            int attrResId = resolvedOverlayAttrs[index];
            if (attrResId != 0) {
                // With force set to true, each applied style overrides earlier values, so later
                // array entries win over earlier ones.
                themeContext.getTheme().applyStyle(attrResId, true);
            }
        }

        // android:theme takes priority over the app theme attribute.
        a = context.obtainStyledAttributes(attrs, themeAttrs);
        int androidThemeResId = a.getResourceId(0, 0);
        int appThemeResId = a.getResourceId(1, 0);
        a.recycle();
        // android:theme wins when both are set. For example, with android:theme resolving to some
        // style and the app theme also set, only the android:theme style is applied.
        int themeResId = androidThemeResId != 0 ? androidThemeResId : appThemeResId;
        if (themeResId != 0) {
            // This runs after the overlays, so the view's own theme overrides matching overlay
            // values.
            themeContext.getTheme().applyStyle(themeResId, true);
        }

        return themeContext;
    }

    /**
     * Passes an empty array, so only the material overlay and the view's theme attributes are
     * considered.
     */
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return wrapWithOverlay(defStyleAttr, defStyleRes, context, attrs, new int[0]);
    }
}
