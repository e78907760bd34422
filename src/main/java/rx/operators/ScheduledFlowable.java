package rx.operators;

public final class ScheduledFlowable extends SourceFlowable {
    public final int bufferSize;
    public final zk.e_2 scheduler;

    public ScheduledFlowable(UpstreamFlowable source, zk.e_2 scheduler, int bufferSize) {
        super(source);
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
    }

    /**
     * Each subscriber gets its own worker and a FuseableSubscriber with bufferSize as its
     * prefetch.
     */
    @Override
    public final void d(yk.b_2 subscriber) {
        yk.e_2 worker = this.scheduler.a();
        FuseableSubscriber fuseableSubscriber = new FuseableSubscriber(subscriber, worker, this.bufferSize);
        this.source.c(fuseableSubscriber);
    }
}
