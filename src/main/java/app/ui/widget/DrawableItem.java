/*
 * Holds the drawable shown in one cell of the widget preview grid.
 */
package app.ui.widget;

import android.graphics.drawable.Drawable;

public final class DrawableItem {
    public Drawable icon;
}
