package results;

/** Receives the result of a background call on the caller's handler. */
public interface ResultTarget extends androidx.core.util.Consumer<Object> {
}
