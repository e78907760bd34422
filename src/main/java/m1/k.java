package m1;

/** A drawing colour filter, holding the platform filter it applies. */
public class k {
    public final android.graphics.ColorFilter a_3;

    public k(android.graphics.ColorFilter filter) {
        this.a_3 = filter;
    }
}
