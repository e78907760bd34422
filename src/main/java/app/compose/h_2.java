package app.compose;

/** App bar measures: b is the horizontal padding of the bar's content, in dp. */
public final class h_2 {
    private h_2() {
    }

    public static final float b = 4;
}
