/*
 * Circle shape for collision work. It builds its bounding box, support point and support feature
 * from its center after a transform. It also gives its mass, a point containment test and a
 * distance figure.
 */
package physics.geometry;

import org.dyn4j.geometry.AABB;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Vector2;
import collision.Feature;
import numerics.Constants;

public final class Circle extends Shape implements ConvexShape {
    public Circle(Vector2 vector2, double d) {
        super(vector2, d);
    }

    @Override
    public final AABB createAABB(Transform transform) {
        // The box is built around the center in world space and sized by the radius.
        Vector2 c2 = transform.getTransformed(this.center);
        return new AABB(c2, this.radius);
    }

    @Override
    public final Vector2 support(Vector2 vector2, Transform transform) {
        Vector2 vector22;
        // A direction of length at or below EPSILON gives a zero offset, so the support point is
        // just the transformed center.
        double h = vector2.getMagnitude();
        if (h <= Constants.EPSILON) {
            vector22 = new Vector2();
        } else {
            double d = 1.0d / h;
            vector22 = new Vector2(vector2.x * d, d * vector2.y);
        }
        Vector2 c2 = transform.getTransformed(this.center);
        // Steps one radius from the center along the unit direction; for example, center (0,0),
        // radius 2 and direction (3,4) give (1.2,1.6).
        c2.x += vector22.x * this.radius;
        c2.y += vector22.y * this.radius;
        return c2;
    }

    @Override
    public final double distanceTo(Vector2 vector2) {
        double d = vector2.x - this.center.x;
        double d2 = vector2.y - this.center.y;
        // Distance to the center plus the radius; for example, center (0,0), radius 1 and point
        // (3,4) give 6.
        return Math.sqrt((d2 * d2) + (d * d)) + this.radius;
    }

    @Override
    public final Mass computeMass(double d) {
        // For radius 2 and density 1, mass = pi*4 ≈ 12.57 and inertia = 4*12.57/2 ≈ 25.13, taken
        // about the center.
        double mass = this.radius * this.radius;
        double mass2 = d * 3.141592653589793d * mass;
        return new Mass(this.center, mass2, mass * mass2 * 0.5d);
    }

    @Override
    public final boolean contains(Vector2 vector2, Transform transform) {
        Vector2 c2 = transform.getTransformed(this.center);
        c2.subtract(vector2);
        // Comparing squared lengths avoids a square root; a point exactly on the rim counts as
        // inside.
        return c2.getMagnitudeSquared() <= this.radius * this.radius;
    }

    @Override
    public final Feature getSupportFeature(Vector2 vector2, Transform transform) {
        // A circle's support feature is a single point, with index -1.
        return new PointFeature(support(vector2, transform), -1);
    }

    @Override
    public final String toString() {
        return "Circle[" + super.toString() + "]";
    }
}
