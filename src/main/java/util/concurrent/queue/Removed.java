/*
 * Wraps a QueueNode as a marker whose text reads Removed[...] around the node.
 */
package util.concurrent.queue;

public final class Removed {

    public final QueueNode task;

    public Removed(QueueNode task) {
        this.task = task;
    }

    @Override
    public final String toString() {
        return "Removed[" + task + "]";
    }
}
