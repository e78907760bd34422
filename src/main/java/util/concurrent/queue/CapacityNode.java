/*
 * A QueueNode carrying a fixed capacity set at construction.
 */
package util.concurrent.queue;

public final class CapacityNode extends QueueNode {

    public final int capacity;

    public CapacityNode(int capacity) {
        this.capacity = capacity;
    }
}
