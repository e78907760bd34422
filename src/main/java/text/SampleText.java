package text;

/** Placeholder texts whose measured heights give the height of one line and of each added line. */
public final class SampleText {
    public static final String oneLine = "HHHHHHHHHH";
    public static final String twoLines = oneLine + "\n" + oneLine;

    private SampleText() {
    }
}
