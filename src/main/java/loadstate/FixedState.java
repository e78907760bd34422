/*
 * A Compose State fixed at construction: every read returns the same boolean, and there is no way
 * to write it.
 */
package loadstate;

import androidx.compose.runtime.State;

/** A state whose value never changes. */
public final class FixedState implements State<Boolean> {
    private final boolean value;

    public FixedState(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return value;
    }
}
