package physics.geometry;

import numerics.Constants;
import org.dyn4j.geometry.Vector2;

public final class VectorMath {
    private VectorMath() {
    }

    /** The point of the segment from a to b that is closest to the origin (GJK's search vector). */
    public static Vector2 tripleProduct(Vector2 a, Vector2 b) {
        Vector2 ab = a.to(b);
        double lengthSquared = ab.getMagnitudeSquared();
        if (lengthSquared <= Constants.EPSILON) {
            return a.copy();
        }
        double t = -a.dot(ab) / lengthSquared;
        if (t <= 0.0) {
            return a.copy();
        }
        if (t >= 1.0) {
            return b.copy();
        }
        return new Vector2(a.x + ab.x * t, a.y + ab.y * t);
    }
}
