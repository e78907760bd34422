package node;

/** Applies a change to the node that a composition records. */
public interface Updater {
}
