/*
 * Creates a menu popup on first use and shows it at a given point. The device's full display size
 * decides between a cascading and a standard implementation. obtainPopup builds the popup once and
 * caches it. The menu, listener, anchor, callback, forceShowIcon and gravity are copied into it
 * only then, so later changes to those fields do not reach an existing popup. dismiss drops the
 * cached popup before notifying dismissListener, so the next show builds a fresh one.
 */
package app.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garlalio.android.expensoor.R;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public class MenuPopupHelper {

    public final int xOffset;
    public final int yOffset;
    /**
     * Created once with a reference back to this helper and handed to every popup built here
     * through r.
     */
    public final HelperDismissListener itemClickListener;
    public final Context context;
    public final MenuBuilder menu;
    public final boolean overflowOnly;
    public MenuPopup popup;
    public PopupWindow.OnDismissListener dismissListener;
    public View anchorView;
    /**
     * Defaults to Gravity.START; showAt resolves it against the anchor's layout direction.
     */
    public int gravity;
    public boolean forceShowIcon;
    public MenuPresenter.Callback callback;

    public MenuPopupHelper(int xOffset, int yOffset, Context context, View anchorView, MenuBuilder menu, boolean overflowOnly) {
        this.gravity = Gravity.START;
        this.itemClickListener = new HelperDismissListener(this);
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public final MenuPopup obtainPopup() {
        if (popup == null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point displaySize = new Point();
            display.getRealSize(displaySize);

            // Cascading menus are only used when the smaller screen side is wide enough.
            int smallestWidth = Math.min(displaySize.x, displaySize.y);
            int minSmallestWidthCascading = context.getResources().getDimensionPixelSize(
                    R.dimen.abc_cascading_menus_min_smallest_width);

            // Example: a 1080 x 2400 display gives smallestWidth 1080, which is compared with the
            // pixel size of abc_cascading_menus_min_smallest_width; getRealSize reports the full
            // display, so system bars are not subtracted.
            if (smallestWidth >= minSmallestWidthCascading) {
                popup = new CascadingMenuPopup(context, anchorView, xOffset, yOffset, overflowOnly);
            } else {
                // Only the standard popup receives the menu in its constructor; both kinds also
                // get it through l below.
                popup = new StandardMenuPopup(xOffset, yOffset, context, anchorView, menu, overflowOnly);
            }

            popup.l(menu);
            popup.r(itemClickListener);
            popup.n(anchorView);
            popup.j(callback);
            popup.o(forceShowIcon);
            popup.p(gravity);
        }
        return popup;
    }

    public final boolean isShowing() {
        // False before the first obtainPopup and after dismiss, since both leave popup null.
        return popup != null && popup.b();
    }

    public void dismiss() {
        // Clearing the field first means a listener that calls isShowing sees false, and one that
        // shows the menu again gets a newly built popup.
        popup = null;

        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean useEpicenterRect, boolean capturePointer) {
        MenuPopup popup = obtainPopup();
        // s receives capturePointer on every call, whether or not the epicenter branch runs.
        popup.s(capturePointer);

        if (useEpicenterRect) {
            // getAbsoluteGravity turns START and END into LEFT and RIGHT for the anchor's
            // direction; only RIGHT shifts x left by the anchor's width, for example x 500 with a
            // 200-pixel anchor becomes 300.
            int hgrav = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (hgrav == Gravity.RIGHT) {
                x = x - anchorView.getWidth();
            }

            popup.q(x);
            popup.t(y);

            // Set epicenter bounds.
            final int spacingOffset = (int) (48 * context.getResources().getDisplayMetrics()
                    .density / 2);
            // The square is 48 dp wide in pixels; with density 2.0, spacingOffset is 48, so a
            // point at (300, 400) gives Rect(252, 352, 348, 448).
            final Rect epicenter = new Rect(x - spacingOffset, y - spacingOffset,
                    x + spacingOffset, y + spacingOffset);
            popup.a = epicenter;
        }

        // c runs on every call, after the optional position and epicenter setup.
        popup.c();
    }
}
