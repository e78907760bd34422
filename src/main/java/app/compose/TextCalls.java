package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;

import material.TextContent;

/** The material text; set bits of defaults mark arguments left at their defaults (callers give text, modifier, colour, alignment). */
public final class TextCalls {
    private TextCalls() {
    }

    public static void b(String text, Modifier modifier, long color, long fontSize, Object fontStyle, FontWeight fontWeight,
            long letterSpacing, Object textAlign, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines,
            Object style, Composer composer, int changed, int changed1, int defaults) {
        TextContent.render(text, (defaults & 2) != 0 ? null : modifier, (defaults & 4) != 0 ? 0L : color,
                (defaults & 512) != 0 ? null : textAlign, composer, 0);
    }
}
