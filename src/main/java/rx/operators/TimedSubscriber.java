package rx.operators;

import java.util.concurrent.TimeUnit;

/**
 * Re-emits items and completion after timeout in unit on a single worker; errors are scheduled
 * with zero delay.
 */
public final class TimedSubscriber implements yk.b_2, ap.c_2 {
    public final ap.b_2 timer;
    public final long timeout;
    public final TimeUnit unit;
    public ap.c_2 upstream;
    public final yk.e_2 scheduler;

    public TimedSubscriber(ap.b_2 timer, long timeout, TimeUnit unit, yk.e_2 scheduler) {
        this.timer = timer;
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void a(long count) {
        this.upstream.a(count);
    }

    @Override
    public final void b() {
        // Completion is delayed by the same amount as items.
        this.scheduler.b(new ac.m_2(this, 13), this.timeout, this.unit);
    }

    @Override
    public final void cancel() {
        this.upstream.cancel();
        this.scheduler.a();
    }

    @Override
    public final void f(Object obj) {
        this.scheduler.b(new ac.p_2(11, this, obj, false), this.timeout, this.unit);
    }

    @Override
    public final void h(ap.c_2 subscription) {
        if (nl.e_2.f(this.upstream, subscription)) {
            this.upstream = subscription;
            // Downstream receives this object as its subscription only after the upstream is
            // accepted.
            this.timer.h(this);
        }
    }

    @Override
    public final void onError(Throwable th) {
        this.scheduler.b(new ac.p_2(10, this, th, false), 0L, this.unit);
    }
}
