/*
 * Fits views around the system bars each time insets are dispatched. The status bar view takes the
 * top inset as its height and the navigation bar view takes the bottom inset. The content view,
 * when given, is padded on all four sides. No state is kept apart from the four views passed to
 * the constructor.
 */
package app.insets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Sizes the status and navigation bar views to the system bars' insets and keeps the content
 * between them.
 */
public final class WindowInsetsHandler implements OnApplyWindowInsetsListener {
    public final View statusBarView;
    public final View navBarView;
    public final Activity activity;
    public final View contentView;

    public WindowInsetsHandler(View statusBarView, View navBarView, Activity activity, View contentView) {
        this.statusBarView = statusBarView;
        this.navBarView = navBarView;
        this.activity = activity;
        this.contentView = contentView;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        setHeight(statusBarView, bars.top);
        setHeight(navBarView, bars.bottom);
        if (contentView != null) {
            contentView.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        }
        // The insets are handed back unchanged, so they are passed on as received.
        return insets;
    }

    /**
     * The view must already have layout params, for example from its parent; getLayoutParams
     * returning null would fail here.
     */
    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
