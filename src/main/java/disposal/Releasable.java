package disposal;

/** Handle of scheduled work; dispose() cancels what has not run yet. */
public interface Releasable {
    void dispose();
}
