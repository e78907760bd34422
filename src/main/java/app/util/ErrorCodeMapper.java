package app.util;

/**
 * Helpers for enum values kept as ints: 1 is the first constant and 0 stands for none.
 */
public final class ErrorCodeMapper {
    private ErrorCodeMapper() {
    }

    /** The constant's ordinal; none has no ordinal. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException("No enum value");
        }
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int typeOf(int value) {
        return ordinal(value);
    }

    public static int toIndex(int value) {
        return ordinal(value);
    }

    public static int map(int value) {
        return ordinal(value);
    }

    /** The ordinal, or -1 for none. */
    public static int ordinalOrNeg1(int value) {
        return value == 0 ? -1 : value - 1;
    }

    public static boolean isEqual(int value, int other) {
        return value == other;
    }

    public static boolean isSame(int value, int other) {
        return value == other;
    }

    public static boolean isValid(int value, int other) {
        return value == other;
    }

    public static boolean matches(int value, int other) {
        return value == other;
    }

    public static int hashOf(int value) {
        return ordinal(value);
    }

    /** All values of an enum with the given number of constants, in order. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] typesFor(int count) {
        return values(count);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
