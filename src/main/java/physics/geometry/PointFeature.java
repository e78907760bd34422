/*
 * Collision feature made of one point plus the index stored by Feature; toString prints both.
 */
package physics.geometry;

import collision.Feature;
import org.dyn4j.geometry.Vector2;

public final class PointFeature extends Feature {
    public final Vector2 point;

    public PointFeature(Vector2 vector2, int k) {
        super(k);
        // The vector is stored by reference, not copied.
        this.point = vector2;
    }

    @Override
    public final String toString() {
        return "PointFeature[" + "Point=" + this.point + "|" + "Index=" + this.index + "]";
    }
}
