/*
 * Image load target whose action decides what happens to the loaded bitmap: action 0 opens it in
 * an external image viewer from a fragment, and any other action shares it from an activity. Both
 * paths first turn the bitmap into a Uri through PurchaseIntents.bitmapToUri. host must be a
 * Fragment for action 0 and an Activity otherwise, matching the casts in onLoaded.
 */
package app.pdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import behavior.PurchaseIntents;
import app.image.ImageTarget;

public final class ImageActionCallback extends ImageTarget {
    public final int action;
    public final Object host;

    public ImageActionCallback(Object host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {
        switch (action) {
            case 0:
                this.handlePlaceholder(drawable);
                break;
        }
    }

    @Override
    public final void onLoaded(Object object) {
        Uri uri;
        Intent intent;
        switch (action) {
            case 0:
                Bitmap bitmap = (Bitmap) object;
                Fragment fragment = (Fragment) host;
                // The load can finish after the fragment is detached; skipping then keeps
                // requireContext from throwing IllegalStateException.
                if (!fragment.isAdded()) {
                    break;
                }

                // Build uri from bitmap.
                uri = PurchaseIntents.bitmapToUri(fragment.requireContext(), bitmap);

                // Create intent and open image.
                intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "image/*");
                // Grants the receiving viewer read access to the uri, which it could not open
                // otherwise.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fragment.startActivity(intent);
                break;
            default:
                bitmap = (Bitmap) object;
                Activity activity = (Activity) host;

                // Build uri from bitmap.
                uri = PurchaseIntents.bitmapToUri(activity, bitmap);

                PurchaseIntents.shareBitmap(activity, uri);
        }
    }

    private void handlePlaceholder(Drawable placeHolderDrawable) {
        switch (action) {
            case 0:
                break;
        }
    }

    private void handleErrorDrawable(Drawable errorDrawable) {
    }
}
