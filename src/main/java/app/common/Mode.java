package app.common;

/**
 * The mode a helper starts in; 0 is the default.
 */
public final class Mode {
    public final int kind;

    public Mode(int kind) {
        this.kind = kind;
    }
}
