package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.core.TaggedDispatcher;

/**
 * Image decoding for uploads.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Decodes the image at uri scaled down by a power of two until it fits maxWidth x maxHeight.
     * Gives the bitmap as first and its MIME type (e.g. "image/png") as second.
     */
    public static TaggedDispatcher decodeScaled(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth > (long) maxWidth * options.inSampleSize
                || bounds.outHeight > (long) maxHeight * options.inSampleSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = open(context, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        String type = bounds.outMimeType != null ? bounds.outMimeType : options.outMimeType;
        return new TaggedDispatcher(0, bitmap, type != null ? type : "image/jpeg");
    }

    private static InputStream open(Context context, Uri uri) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }
}
