package reactive;

/** Receives the upstream resource, then either one value or one error. */
public interface SingleResultObserver {
    void onSubscribe(DisposableResource d);

    void onSuccess(Object t);

    void onError(Throwable t);
}
