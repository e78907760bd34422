package app.layout;

/** The marker of a removed slot in {@link LongKeyMap}. */
public final class DeletedSlot {
    public static final Object a_3 = new Object();

    private DeletedSlot() {
    }
}
