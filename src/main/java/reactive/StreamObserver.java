package reactive;

/** Receives the upstream resource, any number of values, then an error or completion. */
public interface StreamObserver {
    void onSubscribe(DisposableResource d);

    void onNext(Object t);

    void onError(Throwable t);

    void onComplete();
}
