package app.oblanex;

/** A pack request: the pack id (a) and the pack name (b). */
public class y0_2 {
    public final int a;
    public final Object b;

    public y0_2(int packId, String packName) {
        this.a = packId;
        this.b = packName;
    }
}
