package bytestream;

import java.util.concurrent.TimeUnit;

/** How long an operation may take: a timeout per step and an optional deadline. */
public class Deadline {
    /** No timeout and no deadline; setting them has no effect. */
    public static final Deadline NONE = new Deadline() {
        @Override
        public Deadline timeout(long timeout, TimeUnit unit) {
            return this;
        }

        @Override
        public Deadline deadlineNanoTime(long deadlineNanoTime) {
            return this;
        }
    };

    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutNanos;

    public Deadline timeout(long timeout, TimeUnit unit) {
        timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public Deadline deadlineNanoTime(long deadlineNanoTime) {
        this.hasDeadline = true;
        this.deadlineNanoTime = deadlineNanoTime;
        return this;
    }

    public Deadline clearTimeout() {
        timeoutNanos = 0;
        return this;
    }

    public Deadline clearDeadline() {
        hasDeadline = false;
        return this;
    }
}
