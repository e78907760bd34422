package threading;

/** The thread a piece of work must run on. */
public enum ThreadKind {
    Main
}
