package encoding;

/** Which symbol shapes a Data Matrix may take. */
public enum ForceMode {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
