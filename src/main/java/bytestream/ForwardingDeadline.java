/*
 * Each setter and clear call goes to delegate and returns the delegate's own result, so chained
 * calls continue on it.
 */
package bytestream;

import java.util.concurrent.TimeUnit;

/** A deadline that passes every setting on to [delegate], which can be swapped. */
public class ForwardingDeadline extends Deadline {
    /**
     * This wrapper's inherited timeout and deadline fields are never set, so they do not reflect
     * the delegate.
     */
    public Deadline delegate;

    public ForwardingDeadline(Deadline delegate) {
        this.delegate = delegate;
    }

    @Override
    public Deadline timeout(long timeout, TimeUnit unit) {
        return delegate.timeout(timeout, unit);
    }

    @Override
    public Deadline deadlineNanoTime(long deadlineNanoTime) {
        return delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public Deadline clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override
    public Deadline clearDeadline() {
        return delegate.clearDeadline();
    }
}
