package physics.geometry;

/**
 * The vendored engine's vector name, handed on to the served dyn4j vector.
 */
public class Vector2 extends org.dyn4j.geometry.Vector2 {
    public Vector2() {
        super();
    }

    public Vector2(double x, double y) {
        super(x, y);
    }
}
