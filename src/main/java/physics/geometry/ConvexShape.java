/*
 * Contract for convex shapes: the farthest point in a direction under a transform, and the feature
 * at that point.
 */
package physics.geometry;

import collision.Feature;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Vector2;

public interface ConvexShape extends GeometryObject {
    Vector2 support(Vector2 vector2, Transform transform);

    Feature getSupportFeature(Vector2 vector2, Transform transform);
}
