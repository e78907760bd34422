package app.disposable;

/**
 * Observer of a request that yields one result: each value goes to onResult, and completion needs
 * no handling.
 */
public abstract class ResultObserver extends ResourceObserver {
    public abstract void onResult(Object result);

    @Override
    public final void onNext(Object value) {
        onResult(value);
    }

    @Override
    public void onComplete() {
    }
}
