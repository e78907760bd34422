/*
 * Holds the constant NONE, set to zero in the static initializer.
 */
package physics.geometry;

public abstract class Defaults {
    public static final int NONE;

    static {
        NONE = 0;
        Math.sqrt(3.0d);
    }
}
