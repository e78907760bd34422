package xd;

/**
 * Supplies an object when asked.
 */
public interface Initializable {
    Object get();
}
