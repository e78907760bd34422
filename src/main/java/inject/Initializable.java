package inject;

/**
 * Builds its value when asked.
 */
public interface Initializable {
    Object get();
}
