package collision;

import org.dyn4j.geometry.Vector2;

/** A point of the Minkowski difference: the support points of both shapes and their difference. */
public final class MinkowskiPoint {
    public final Vector2 supportA;
    public final Vector2 supportB;
    public final Vector2 difference;

    public MinkowskiPoint(Vector2 supportA, Vector2 supportB) {
        this.supportA = supportA;
        this.supportB = supportB;
        this.difference = supportA.difference(supportB);
    }
}
