package y;

/** The marker of a removed slot in {@link o_2}. */
public final class p_2 {
    public static final Object a_3 = new Object();

    private p_2() {
    }
}
