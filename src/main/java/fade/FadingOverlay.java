package fade;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Two drawable layers faded in together over a host view. */
public final class FadingOverlay {
    public final Drawable firstLayer;
    public final Drawable secondLayer;
    public final View hostView;

    public FadingOverlay(Drawable firstLayer, Drawable secondLayer, View hostView) {
        this.firstLayer = firstLayer;
        this.secondLayer = secondLayer;
        this.hostView = hostView;
    }
}
