package codec;

import android.util.Base64;

/**
 * Keeps the Base64 text (no line breaks) of the last bytes put, e.g. for a Basic Authorization
 * header.
 */
public final class ByteStore {
    public String value;

    public void putByteArray(String key, byte[] bytes) {
        value = Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
