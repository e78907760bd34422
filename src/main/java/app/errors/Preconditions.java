/*
 * Helpers that throw IllegalArgumentException or IllegalStateException carrying the given message.
 */
package app.errors;

public abstract class Preconditions {

    public static final void throwIllegalArgument(String message) {
        throw (IllegalArgumentException)(new IllegalArgumentException(message));
    }

    public static final void throwIllegalState(String message) {
        throw (IllegalStateException)(new IllegalStateException(message));
    }

    /**
     * Declared to return Void so it can sit where a value is expected; it always throws.
     */
    public static final Void illegalState(String message) {
        throw (IllegalStateException)(new IllegalStateException(message));
    }
}
