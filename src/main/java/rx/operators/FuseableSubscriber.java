package rx.operators;

/**
 * Concrete queue-drain subscriber that holds the downstream target.
 */
public final class FuseableSubscriber extends BaseQueueSubscriber {
    private static final long serialVersionUID = -4547113800637756442L;
    public final ap.b_2 downstream;

    public FuseableSubscriber(ap.b_2 downstream, yk.e_2 worker, int prefetch) {
        super(worker, prefetch);
        this.downstream = downstream;
    }

    @Override
    public final void h(ap.c_2 subscription) {
        if (nl.e_2.f(this.upstream, subscription)) {
            this.upstream = subscription;
            // Mode 1 (sync) uses the source as a finished queue: done is set and nothing is
            // requested. Mode 2 uses the source as the queue but still requests prefetch.
            if (subscription instanceof fl.c_2) {
                fl.c_2 fusable = (fl.c_2) subscription;
                int mode = fusable.e();
                if (mode == 1) {
                    this.sourceMode = 1;
                    this.queue = fusable;
                    this.done = true;
                    this.downstream.h(this);
                    return;
                }
                if (mode == 2) {
                    this.sourceMode = 2;
                    this.queue = fusable;
                    this.downstream.h(this);
                    subscription.a(this.prefetch);
                    return;
                }
            }
            // Without fusion, a kl.a of prefetch size is the queue. Downstream subscribes before
            // upstream is asked for items.
            this.queue = new kl.a(this.prefetch);
            this.downstream.h(this);
            subscription.a(this.prefetch);
        }
    }

    @Override
    public final Object poll() {
        Object item = this.queue.poll();
        // Polled items count toward the replenish limit, except in sync mode, where the source
        // needs no requests.
        if (item != null && this.sourceMode != 1) {
            long produced = this.consumed + 1L;
            if (produced == this.limit) {
                this.consumed = 0L;
                this.upstream.a(produced);
                return item;
            }
            this.consumed = produced;
        }
        return item;
    }
}
