package rx.operators;

/** Delayed completion (kind 13): completes the subscriber's downstream, then releases its worker. */
public final class DelayedCompletion implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedCompletion(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        TimedSubscriber subscriber = (TimedSubscriber) owner;
        try {
            subscriber.timer.onComplete();
        } finally {
            subscriber.scheduler.dispose();
        }
    }
}
