package empty;

import disposal.Releasable;

/** Handle of work that was never scheduled; disposing it does nothing. */
public enum EmptyReleasable implements Releasable {
    INSTANCE;

    @Override
    public void dispose() {
    }
}
