package reactive;

/** A resource that can be released once; the app's form of a disposable. */
public interface DisposableResource {
    void dispose();
}
