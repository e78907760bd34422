package app.oblanex;

/** A pack request: the pack id (a) and the pack name (b). */
public class PackRequest {
    public final int a;
    public final Object b;

    public PackRequest(int packId, String packName) {
        this.a = packId;
        this.b = packName;
    }
}
