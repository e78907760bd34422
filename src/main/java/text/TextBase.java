package text;

/** A value wrapping one string. */
public class TextBase {
    public final String value;

    public TextBase(String value) {
        this.value = value;
    }
}
