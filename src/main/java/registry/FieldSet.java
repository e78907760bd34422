package registry;

/** The extension fields read for one message. */
public final class FieldSet {
}
