package app.combine;

import functions.Combiner;
import io.reactivex.functions.BiFunction;

/**
 * Joins a request's result with the bank countries flow that was run beside it (so the countries
 * are loaded and cached); kinds 11 and 12 keep the request's result.
 */
public final class ResultCombiner implements Combiner, BiFunction<Object, Object, Object> {
    public final int kind;

    public ResultCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object first, Object second) {
        return first;
    }
}
