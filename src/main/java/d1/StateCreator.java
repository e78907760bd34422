package d1;

/** The saved-state parcel creator under the name the bottom sheet's state imports. */
public final class StateCreator extends app.parcel.StateCreator {
    public StateCreator(int kind) {
        super(kind);
    }
}
