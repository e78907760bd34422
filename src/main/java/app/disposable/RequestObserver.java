package app.disposable;

/**
 * Observer of a request with one result: c gets the value and e runs when the subscription starts,
 * unless a subclass overrides onNext or onStart itself.
 */
public abstract class RequestObserver extends ResourceObserver {
    public void c(Object value) {
    }

    public void e() {
    }

    @Override
    public void onNext(Object value) {
        c(value);
    }

    @Override
    public void onStart() {
        e();
    }

    @Override
    public void onComplete() {
    }
}
