/*
 * TextBase subclass that only passes its string to the superclass constructor.
 */
package format;

import text.TextBase;

public final class TextValue extends TextBase {
    public TextValue(String value) {
        super(value);
    }
}
