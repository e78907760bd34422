/*
 * A plain holder that pairs a string with the character styles to apply to it and an int flags
 * value.
 */
package app.text2;

import android.text.style.CharacterStyle;

public final class SpannedText {
    public final CharacterStyle[] spans;
    public final String text;
    public final int flags;

    public SpannedText(String text, int flags, CharacterStyle[] spans) {
        this.spans = spans;
        this.text = text;
        this.flags = flags;
    }
}
