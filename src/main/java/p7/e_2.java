package p7;

import com.bumptech.glide.request.RequestOptions;

/** Glide's request options as the bank and institution rows load their logos. */
public final class e_2 {
    private e_2() {
    }

    /** Logos are scaled to fit their square, whole and uncropped. */
    public static RequestOptions u() {
        return RequestOptions.fitCenterTransform();
    }
}
