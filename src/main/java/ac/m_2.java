package ac;

import rx.operators.TimedSubscriber;

/** Delayed completion (kind 13): completes the subscriber's downstream, then releases its worker. */
public final class m_2 implements Runnable {
    public final Object owner;
    public final int kind;

    public m_2(Object owner, int kind) {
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
