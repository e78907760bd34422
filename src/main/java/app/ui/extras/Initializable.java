package app.ui.extras;

/** Told when the keyboard or group state changes; state is the new state code. */
public interface Initializable {
    void apply(int state);
}
