package format;

/**
 * How a JSON string writes each character below 0x80: marker 0 as is, 1 as its escapes entry
 * ("\u0001"), otherwise a backslash followed by the marker character (e.g. 'n' for a newline).
 */
public final class StringEscapes {
    public static final byte[] markers = new byte[128];
    public static final String[] escapes = new String[128];

    static {
        for (int c = 0; c < 0x20; c++) {
            markers[c] = 1;
            escapes[c] = String.format("\\u%04x", c);
        }
        markers['\b'] = 'b';
        markers['\t'] = 't';
        markers['\n'] = 'n';
        markers['\f'] = 'f';
        markers['\r'] = 'r';
        markers['"'] = '"';
        markers['\\'] = '\\';
    }

    private StringEscapes() {
    }
}
