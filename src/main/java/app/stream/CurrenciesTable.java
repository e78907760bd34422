package app.stream;

import functions.Combiner;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;

/**
 * A request that yields one result, usable both as an Observable (for the use cases' observers)
 * and as a SingleSource (for the steps that combine or chain requests).
 */
public abstract class CurrenciesTable extends Observable<Object> implements SingleSource<Object> {
    public abstract Single<Object> single();

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        single().toObservable().subscribe(observer);
    }

    @Override
    public void subscribe(SingleObserver<? super Object> observer) {
        single().subscribe(observer);
    }

    /** The one result of a request, step or flow, whatever form it comes in. */
    @SuppressWarnings("unchecked")
    public static Single<Object> toSingle(Object source) {
        if (source instanceof CurrenciesTable) {
            return ((CurrenciesTable) source).single();
        }
        if (source instanceof SingleSource) {
            return Single.wrap((SingleSource<Object>) source);
        }
        return Observable.wrap((ObservableSource<Object>) source).singleOrError();
    }

    /** Waits for both results and combines them; combiner is a BiFunction or a Combiner. */
    public static CurrenciesTable c(final Object first, final Object second, final Object combiner) {
        return new CurrenciesTable() {
            @Override
            @SuppressWarnings("unchecked")
            public Single<Object> single() {
                BiFunction<Object, Object, Object> zipper = combiner instanceof BiFunction
                        ? (BiFunction<Object, Object, Object>) combiner : ((Combiner) combiner)::apply;
                return Single.zip(toSingle(first), toSingle(second), zipper);
            }
        };
    }
}
