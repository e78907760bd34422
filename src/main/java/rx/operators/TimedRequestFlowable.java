package rx.operators;

import java.util.concurrent.TimeUnit;

public final class TimedRequestFlowable extends SourceFlowable {
    public final long delay;
    public final yk.f_2 scheduler;
    public final TimeUnit unit;

    /**
     * The unit is always seconds, so delay counts seconds.
     */
    public TimedRequestFlowable(yk.a source, long delay, yk.f_2 scheduler) {
        super(source);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        this.delay = delay;
        this.unit = timeUnit;
        this.scheduler = scheduler;
    }

    @Override
    public final void d(yk.b_2 subscriber) {
        // Each subscription wraps the subscriber and takes its own worker.
        ul.a serializedSubscriber = new ul.a(subscriber);
        yk.e_2 worker = this.scheduler.a();
        TimedSubscriber timedSubscriber = new TimedSubscriber(serializedSubscriber, this.delay, this.unit, worker);
        this.source.c(timedSubscriber);
    }
}
