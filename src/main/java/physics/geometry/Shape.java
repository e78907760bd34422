/*
 * Base for shapes with a center and a radius; each instance gets its own random UUID.
 */
package physics.geometry;

import java.util.UUID;
import org.dyn4j.geometry.Vector2;

public abstract class Shape implements GeometryObject {
    public final UUID id = UUID.randomUUID();
    public final Vector2 center;
    public final double radius;

    public Shape(Vector2 vector2, double d) {
        // The center is kept by reference.
        this.center = vector2;
        this.radius = d;
    }

    @Override
    public final int hashCode() {
        // Hashing uses only the random id, so two shapes with equal center and radius still hash
        // differently.
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "Id=" + this.id + "|" + "Center=" + this.center + "|" + "Radius=" + this.radius;
    }
}
