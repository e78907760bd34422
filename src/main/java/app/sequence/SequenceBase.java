package app.sequence;

/**
 * Declares no members of its own.
 */
public abstract class SequenceBase {



}
