/*
 * Each operation reads the current core and tries its work there. When that core reports overflow
 * or is frozen, it installs cur.next() with a compare-and-set and retries against whichever core
 * is then current.
 */
package util.concurrent.queue;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.internal.LockFreeTaskQueueCore;

/**
 * Queue of tasks backed by a chain of segments that is swapped atomically
 * whenever the current segment overflows or is closed.
 */
public class LockFreeTaskQueue {

    /**
     * Gives atomic access to _cur$volatile and is created once in the static block for all
     * instances.
     */
    public static final AtomicReferenceFieldUpdater CUR_UPDATER;

    private volatile Object _cur$volatile;

    public LockFreeTaskQueue() {
        // The first core starts with capacity 8.
        this._cur$volatile = new LockFreeTaskQueueCore(8, false);
    }

    public final boolean addLast(Runnable runnable) {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) CUR_UPDATER.get(this);
            int result = cur.addLast(runnable);
            int WRITE_COMPLETE = 0;
            if (result == WRITE_COMPLETE) {
                return true;
            }

            int WRITE_OEVERFLOW = 1;
            if (result == WRITE_OEVERFLOW) {
                LockFreeTaskQueueCore next = cur.next();
                // Spins until this thread installs next or sees that another thread already
                // replaced cur; either way the outer loop retries on the new core.
                while (!CUR_UPDATER.compareAndSet(this, cur, next) &&
                        CUR_UPDATER.get(this) == cur) {
                }
            } else if (result == 2) {
                // Result 2 makes addLast return false without retrying.
                return false;
            }
        }
    }

    public final void close() {
        while (true) {
            final LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) CUR_UPDATER.get(this);
            // Returns once the current core accepts close; otherwise it moves on to the next core
            // and tries again.
            if (cur.close()) return;
            LockFreeTaskQueueCore next = cur.next();
            while (!CUR_UPDATER.compareAndSet(this, cur, next) && CUR_UPDATER.get(this) == cur) {
            }
        }
    }

    public final int size() {
        LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) CUR_UPDATER.get(this);
        return cur.getSize();
    }

    public final Object removeFirstOrNull() {
        while (true) {
            LockFreeTaskQueueCore cur = (LockFreeTaskQueueCore) CUR_UPDATER.get(this);
            Object result = cur.removeFirstOrNull();
            Object CLOSED = LockFreeTaskQueueCore.REMOVE_FROZEN;
            // Any result other than REMOVE_FROZEN is returned, including null from an empty core.
            // The frozen marker makes removal move on to the next core.
            if (result != CLOSED) {
                return result;
            }

            LockFreeTaskQueueCore next = cur.next();
            while (!CUR_UPDATER.compareAndSet(this, cur, next)
                    && CUR_UPDATER.get(this) == cur) {
            }
        }
    }

    static {
        CUR_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
                LockFreeTaskQueue.class,
                Object.class,
                "_cur$volatile"
        );
    }
}
