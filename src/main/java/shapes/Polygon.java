package shapes;

/**
 * Marker for shapes; adds no members beyond those of Shape.
 */
public interface Polygon extends Shape {

}
