package app.sequence;

/**
 * Declares no members of its own. Subclasses get only what x7.g_2 provides.
 */
public abstract class SequenceBase extends x7.g_2 {



}
