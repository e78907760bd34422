/*
 * Gives collision detection a box's support point and support feature in world space: the
 * direction is turned into local space, the farthest of the four fixed vertices is picked, and the
 * result is mapped back through the transform. The same vertices give the world bounds and the
 * mass, and the point test inverts the transform to compare against the half extents.
 */
package physics.geometry;

import collision.Feature;
import org.dyn4j.geometry.AABB;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Vector2;

/** A box of the given width and height centred on the local origin; vertices run counter-clockwise. */
public final class Rectangle extends Shape implements ConvexShape {
    public final double width;
    public final double height;
    public final Vector2[] vertices;
    /**
     * normals[i] is the outward normal of the edge from vertices[i] to vertices[i + 1]; for
     * example, normals[0] points down from the bottom edge.
     */
    public final Vector2[] normals;

    public Rectangle(double width, double height) {
        // The bounding radius is half the diagonal, the distance from the centre to any corner; a
        // 6 by 8 box gives 5.
        super(new Vector2(), Math.sqrt(width * width + height * height) * 0.5);
        this.width = width;
        this.height = height;
        double halfWidth = width * 0.5;
        double halfHeight = height * 0.5;
        this.vertices = new Vector2[]{new Vector2(-halfWidth, -halfHeight), new Vector2(halfWidth, -halfHeight),
                new Vector2(halfWidth, halfHeight), new Vector2(-halfWidth, halfHeight)};
        this.normals = new Vector2[]{new Vector2(0.0, -1.0), new Vector2(1.0, 0.0), new Vector2(0.0, 1.0), new Vector2(-1.0, 0.0)};
    }

    /**
     * Ties keep the lower index because the test is strict: for direction (1, 0) vertices 1 and 2
     * both project to half the width, and 1 is returned.
     */
    private int farthestIndex(Vector2 localDirection) {
        int index = 0;
        double max = this.vertices[0].dot(localDirection);
        for (int i = 1; i < this.vertices.length; i++) {
            double projection = this.vertices[i].dot(localDirection);
            if (projection > max) {
                max = projection;
                index = i;
            }
        }
        return index;
    }

    @Override
    public final Vector2 support(Vector2 vector2, Transform transform) {
        // Only the rotation is undone on the direction, since a direction carries no position.
        return transform.getTransformed(this.vertices[farthestIndex(transform.getInverseTransformedR(vector2))]);
    }

    @Override
    public final Feature getSupportFeature(Vector2 vector2, Transform transform) {
        Vector2 local = transform.getInverseTransformedR(vector2);
        int count = this.vertices.length;
        int index = farthestIndex(local);
        int previous = (index + count - 1) % count;
        int next = (index + 1) % count;
        Vector2 maximum = transform.getTransformed(this.vertices[index]);
        PointFeature max = new PointFeature(maximum, index);
        // The edge whose outward normal is closer to the direction is the one most perpendicular to it.
        if (this.normals[previous].dot(local) < this.normals[index].dot(local)) {
            Vector2 nextPoint = transform.getTransformed(this.vertices[next]);
            return new EdgeFeature(max, new PointFeature(nextPoint, next), max, maximum.to(nextPoint), index);
        }
        Vector2 previousPoint = transform.getTransformed(this.vertices[previous]);
        return new EdgeFeature(new PointFeature(previousPoint, previous), max, max, previousPoint.to(maximum), previous);
    }

    @Override
    public final AABB createAABB(Transform transform) {
        // All four corners are transformed because a rotated box's extremes can come from any
        // vertex.
        Vector2 first = transform.getTransformed(this.vertices[0]);
        double minX = first.x;
        double minY = first.y;
        double maxX = first.x;
        double maxY = first.y;
        for (int i = 1; i < this.vertices.length; i++) {
            Vector2 point = transform.getTransformed(this.vertices[i]);
            minX = Math.min(minX, point.x);
            minY = Math.min(minY, point.y);
            maxX = Math.max(maxX, point.x);
            maxY = Math.max(maxY, point.y);
        }
        return new AABB(minX, minY, maxX, maxY);
    }

    @Override
    public final Mass computeMass(double density) {
        double mass = density * this.width * this.height;
        // Inertia is about the centre: a 2 by 1 box of density 1 has mass 2 and inertia 2 times 5
        // over 12.
        return new Mass(this.center, mass, mass * (this.width * this.width + this.height * this.height) / 12.0);
    }

    @Override
    public final double distanceTo(Vector2 vector2) {
        // Gives the distance from the point to the farthest vertex, in local coordinates.
        double max = 0.0;
        for (Vector2 vertex : this.vertices) {
            max = Math.max(max, vertex.distance(vector2));
        }
        return max;
    }

    @Override
    public final boolean contains(Vector2 vector2, Transform transform) {
        Vector2 local = transform.getInverseTransformed(vector2);
        // Points on the border count as inside.
        return Math.abs(local.x) <= this.width * 0.5 && Math.abs(local.y) <= this.height * 0.5;
    }

    @Override
    public final String toString() {
        return "Rectangle[" + super.toString() + "|Width=" + this.width + "|Height=" + this.height + "]";
    }
}
