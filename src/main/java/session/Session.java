package session;

/**
 * Colour range of the entries graphs, shared by the expense and income screens.
 */
public final class Session {
    private Session() {
    }

    /** The lightest and the darkest colour: bubbles are blended between them, slices shade the darkest. */
    public static int[] getChartColors() {
        return new int[]{0xFF80D8FF, 0xFF01579B};
    }
}
