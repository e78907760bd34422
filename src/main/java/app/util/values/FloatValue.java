package app.util.values;

/**
 * Immutable holder of one float, fixed when the constructor runs.
 */
public final class FloatValue {

    public final float value;

    public FloatValue(float value) {
        this.value = value;
    }
}
