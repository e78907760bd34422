package util.concurrent.queue;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/** Node of a lock-free linked list of queued tasks. */
public class QueueNode extends LockFreeLinkedListNode {
}
