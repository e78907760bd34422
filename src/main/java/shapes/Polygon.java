package shapes;

import org.dyn4j.geometry.Shape;

/**
 * Marker interface that extends dyn4j Shape and declares no members itself.
 */
public interface Polygon extends Shape {

}
