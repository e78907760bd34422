package drawing;

/** How a path is drawn: filled or stroked. */
public interface PathStyle {
}
