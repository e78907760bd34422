package e3;

/**
 * Helpers for enum values stored as numbers counted from 1 (0 means unset): the ordinal is the
 * number less one.
 */
public final class ErrorCodeMapper {
    private ErrorCodeMapper() {
    }

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int toIndex(int value) {
        return value - 1;
    }

    public static boolean matches(int value, int other) {
        return value == other;
    }

    public static int hashOf(int value) {
        return value;
    }
}
