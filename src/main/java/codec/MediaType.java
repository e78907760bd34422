package codec;

/**
 * The file types the app uploads; toString gives the MIME type, e.g. "image/png".
 */
public enum MediaType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    PDF("application/pdf");

    private final String value;

    MediaType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
