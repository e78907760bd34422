package app.observable;

import app.stream.CurrenciesTable;
import functions.Mapper;
import io.reactivex.Single;

/**
 * A step after a request: mode 0 hands the result to the mapper, which returns the next request
 * to run; mode 1 maps the result to a value.
 */
public final class Logger extends CurrenciesTable {
    public final Object source;
    public final Mapper mapper;
    public final int mode;

    public Logger(Object source, Mapper mapper, int mode) {
        this.source = source;
        this.mapper = mapper;
        this.mode = mode;
    }

    @Override
    public Single<Object> single() {
        Single<Object> first = toSingle(source);
        if (mode == 0) {
            return first.flatMap(value -> toSingle(mapper.apply(value)));
        }
        return first.map(value -> mapper.apply(value));
    }
}
