/*
 * On Android 15 and later, adds two colored views to the window decor, one at the top for the
 * status bar and one at the bottom for the navigation bar. Both start at height 0 and are passed,
 * with the content view, to a WindowInsetsHandler set as the decor's insets listener. tint returns
 * a tinter holding the top view and its color, or null on older versions, so callers must handle
 * null.
 */
package app.pdf;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.garlalio.android.expensoor.R;

import app.callbacks.ActivityBase;
import androidx.core.view.ViewCompat;
import app.insets.WindowInsetsHandler;


/**
 * Small helper class for tinting the system bars by adding colored views to the window decor
 */
public final class StatusBarTinter {
    public static final boolean isAndroid15OrLater = Build.VERSION.SDK_INT >= 35;
    public final int color;
    public final View view;

    public StatusBarTinter(View view, int color) {
        this.view = view;
        this.color = color;
    }

    public static StatusBarTinter tint(ActivityBase activity) {
        if (!isAndroid15OrLater) {
            return null;
        }

        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();

        // get colorPrimaryDark from theme, or use black as fallback
        int systemColor = Color.BLACK;
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = activity.getTheme();
        if (theme.resolveAttribute(android.R.attr.colorPrimaryDark, typedValue, true)) {
            // resolveAttribute can yield either a color resource reference or an inline color
            // value; a nonzero resourceId means a reference that must be looked up with getColor.
            systemColor = typedValue.resourceId != 0 ? activity.getColor(typedValue.resourceId) : typedValue.data;
        }

        int r = Color.red(systemColor);
        int g = Color.green(systemColor);
        int b = Color.blue(systemColor);

        // Each channel is scaled to 72 percent, so a red channel of 200 becomes 144; Color.rgb
        // drops any alpha, so the result is always opaque.
        float factor = 0.72f;
        int darkened = Color.rgb(
            Math.round(r * factor),
            Math.round(g * factor),
            Math.round(b * factor));

        // create top status bar view
        View statusBarView = new View(activity);
        statusBarView.setBackgroundColor(darkened);

        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            0,
            Gravity.TOP
        );
        decor.addView(statusBarView, statusParams);

        // create bottom nav bar view
        View navBarView = new View(activity);
        // The navigation bar view uses a fixed black color resource rather than the theme color.
        navBarView.setBackgroundColor(activity.getColor(R.color.black));

        FrameLayout.LayoutParams navParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            0,
            Gravity.BOTTOM
        );
        decor.addView(navBarView, navParams);

        StatusBarTinter tinter = new StatusBarTinter(statusBarView, darkened);

        View contentView = activity.findViewById(android.R.id.content);
        WindowInsetsHandler windowInsetsHandler = new WindowInsetsHandler(statusBarView, navBarView, activity, contentView);

        ViewCompat.setOnApplyWindowInsetsListener(decor, windowInsetsHandler);

        return tinter;
    }
}
