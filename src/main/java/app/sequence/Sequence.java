package app.sequence;

/** A lazily iterated series of values; the app's name for a Kotlin sequence. */
public interface Sequence extends kotlin.sequences.Sequence {
}
