package mappers;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import java.util.concurrent.TimeUnit;
import org.reactivestreams.Publisher;

/**
 * Kind 28 repeats a connection's fetch every few seconds while the aggregator is still fetching
 * its data; the subscriber stops it once the connection has been refreshed.
 */
public final class ResponseMapper implements Function<Flowable<Object>, Publisher<?>> {
    public static final long REPEAT_SECONDS = 5;
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Publisher<?> apply(Flowable<Object> completions) {
        return completions.delay(REPEAT_SECONDS, TimeUnit.SECONDS);
    }
}
