package app.compose;

/** App bar measures: b is the horizontal padding of the bar's content, in dp. */
public final class AppBarMeasures {
    private AppBarMeasures() {
    }

    public static final float b = 4;
}
