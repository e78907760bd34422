package drawing;

/** Draws shapes and paths filled. */
public final class FillStyle implements CircleStyle, PathStyle {
    public static final FillStyle instance = new FillStyle();

    private FillStyle() {
    }
}
