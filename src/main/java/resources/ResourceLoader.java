package resources;

import java.util.Locale;

/** Display forms of stored texts. */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    /** The text as shown in lists: its first letter upper case in the user's language. */
    public static String localize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }
}
