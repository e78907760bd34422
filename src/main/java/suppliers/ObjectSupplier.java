package suppliers;

/**
 * Creates a new object on each call.
 */
public interface ObjectSupplier {
    Object create();
}
