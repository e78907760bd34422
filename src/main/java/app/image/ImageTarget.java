/*
 * Adapts Glide's bitmap target callbacks to two abstract hooks. The placeholder shown at load
 * start goes to onPrepareLoad, and the finished bitmap goes to onLoaded.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** A Glide target for a bitmap: onPrepareLoad when loading starts, onLoaded with the bitmap. */
public abstract class ImageTarget extends CustomTarget<Bitmap> {

    public abstract void onPrepareLoad(Drawable drawable);

    public abstract void onLoaded(Object object);

    @Override
    public void onLoadStarted(Drawable placeholder) {
        onPrepareLoad(placeholder);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onLoaded(resource);
    }

    /**
     * Nothing happens when Glide clears the load, so subclasses get no call for it.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
