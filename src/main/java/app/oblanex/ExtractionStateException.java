package app.oblanex;

/** A fault in the asset pack extraction state, such as a session without a pack. */
public class ExtractionStateException extends RuntimeException {
    public ExtractionStateException(String message) {
        super(message);
    }
}
