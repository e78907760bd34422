package numerics;

import org.dyn4j.Epsilon;
import org.dyn4j.dynamics.Settings;

/** Numeric limits of the hand-copied physics engine, taken from the served dyn4j. */
public final class Constants {
    public static final double EPSILON = Epsilon.E;
    public static final double linearTolerance = Settings.DEFAULT_LINEAR_TOLERANCE;

    private Constants() {
    }
}
