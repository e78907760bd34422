package app.text;

import java.util.Locale;

/** Text shown in the UI from formatted values. */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    /** Starts the text with a capital letter, as some locales print month and day names in lower case. */
    public static String normalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }
}
