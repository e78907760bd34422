package app.playservices;

import java.util.Arrays;

public final class GoogleCertificateBytes extends GoogleCertificate {
    public final byte[] bytes;

    public GoogleCertificateBytes(byte[] bytes) {
        // The hash is taken over the first 25 bytes only
        super(Arrays.copyOfRange(bytes, 0, 25));
        // The full array is kept, so equals compares every byte. Shorter input is zero-padded to
        // 25, passing the length check.
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }
}
