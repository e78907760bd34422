package rx.operators;

/** Delayed signal with a value: kind 11 passes an item downstream, kind 10 an error (then releases the worker). */
public final class DelayedSignal implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;
    public final boolean flag;

    public DelayedSignal(int kind, Object owner, Object value, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void run() {
        TimedSubscriber subscriber = (TimedSubscriber) owner;
        if (kind == 11) {
            subscriber.timer.onNext(value);
            return;
        }
        try {
            subscriber.timer.onError((Throwable) value);
        } finally {
            subscriber.scheduler.dispose();
        }
    }
}
