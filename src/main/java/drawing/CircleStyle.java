package drawing;

/** How a shape is drawn: filled or stroked. */
public interface CircleStyle {
}
