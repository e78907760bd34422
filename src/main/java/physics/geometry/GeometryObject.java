package physics.geometry;

import org.dyn4j.geometry.AABB;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Vector2;

/** A shape of the hand-copied engine: its bounds, mass, extent and point test. */
public interface GeometryObject {
    AABB createAABB(Transform transform);

    Mass computeMass(double density);

    double distanceTo(Vector2 point);

    boolean contains(Vector2 point, Transform transform);
}
