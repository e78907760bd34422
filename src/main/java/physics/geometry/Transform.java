package physics.geometry;

/**
 * The vendored engine's transform name, handed on to the served dyn4j transform.
 */
public class Transform extends org.dyn4j.geometry.Transform {
}
