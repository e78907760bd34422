package behavior;

/** Argument checks of the style and layout code. */
public final class PurchaseIntents {
    private PurchaseIntents() {
    }

    /** Throws IllegalArgumentException with message unless condition holds. */
    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws IllegalArgumentException for a negative value. */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("value must be non-negative: " + value);
        }
        return value;
    }
}
