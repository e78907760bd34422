package app.oblanex;

/** A fault in the asset pack extraction state, such as a session without a pack. */
public class m0_2 extends RuntimeException {
    public m0_2(String message) {
        super(message);
    }
}
