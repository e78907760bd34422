package com.garlalio.android.expensoor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** Decoding of picked images for upload. */
public final class BitmapUtils {

    /** A decoded image and its MIME type (e.g. "image/png"). */
    public static class BitmapResult {
        private final Bitmap bitmap;
        private final String mimeType;

        public BitmapResult(Bitmap bitmap, String mimeType) {
            this.bitmap = bitmap;
            this.mimeType = mimeType;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getMimeType() {
            return mimeType;
        }
    }

    private BitmapUtils() {
    }

    /** The whole image at the uri, unscaled; a type that cannot be told is reported as JPEG. */
    public static BitmapResult getFullImage(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        return new BitmapResult(bitmap, options.outMimeType != null ? options.outMimeType : "image/jpeg");
    }
}
