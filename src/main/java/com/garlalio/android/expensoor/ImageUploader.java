/*
 * Uploads a locally stored image by loading it as a bitmap, re-encoding it as PNG or JPEG, and
 * posting the bytes through the images endpoint. The constructor injects the API auth that each
 * upload uses. In upload, the bitmap's reported MIME type decides the encoding, and the encoding
 * also sets the file extension.
 */
package com.garlalio.android.expensoor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.garlalio.android.expensoor.model.ImageModel;
import com.garlalio.android.expensoor.utils.BitmapUtils;
import com.telbelia.api.rest.model.Image;
import com.telbelia.sdk.java.ApiAuth;
import com.telbelia.sdk.java.ApiResponse;
import com.telbelia.sdk.java.endpoint.ImagesEndpoint;
import com.telbelia.sdk.java.http.TelbeliaApiException;
import codec.MediaType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class ImageUploader {

    @Inject
    ApiAuth mApiAuth;

    private Context context;

    /**
     * The context's application object must be App, or the cast throws. Injection fills mApiAuth,
     * which uploadImage needs.
     */
    public ImageUploader(Context context) {
        this.context = context;
        App app = ((App) context.getApplicationContext());
        app.getApplicationComponent().inject(this);
    }

    public ApiResponse<Image> upload(ImageModel image) throws IOException, TelbeliaApiException {
        BitmapUtils.BitmapResult bitmap = loadBitmap(image);
        return uploadImage(bitmap.getBitmap(), getMediaType(bitmap.getMimeType()));
    }

    private MediaType getMediaType(String mimeType) {
        // Only an exact match with PNG's string keeps PNG. Every other type, such as GIF or WebP,
        // is re-encoded as JPEG.
        return mimeType.equals(MediaType.PNG.toString()) ? MediaType.PNG : MediaType.JPEG;
    }

    private BitmapUtils.BitmapResult loadBitmap(ImageModel image) throws IOException {
        // The model's path is parsed as a URI string, not as a plain file path.
        Uri imageUri = Uri.parse(image.getPath());
        return BitmapUtils.getFullImage(context, imageUri);
    }

    private ApiResponse<Image> uploadImage(Bitmap bmpImage, MediaType mediaType) throws TelbeliaApiException, IOException {
        ImagesEndpoint endpoint = new ImagesEndpoint(mApiAuth);
        // A new endpoint is built for each upload from the injected auth.
        return endpoint.create(convertBmp(bmpImage, mediaType), getFileName(mediaType), mediaType);
    }

    private String getFileName(MediaType mediaType) {
        String fileName = "image.";
        // The name follows the encoding: "image.png" or "image.jpg".
        return mediaType.equals(MediaType.PNG) ? fileName+"png" : fileName+"jpg";
    }

    private byte[] convertBmp(Bitmap bmp, MediaType mediaType) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (mediaType.equals(MediaType.PNG)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } else {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return stream.toByteArray();
    }

}
