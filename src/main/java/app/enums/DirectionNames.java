package app.enums;

/**
 * Names of the chart gesture directions, for the logs: 1 left, 2 right.
 */
public final class DirectionNames {
    private DirectionNames() {
    }

    public static String nameOf(int direction) {
        switch (direction) {
            case 1:
                return "LEFT";
            case 2:
                return "RIGHT";
            default:
                return "NONE";
        }
    }
}
