package app.databinding;

/** Hands the application context holder to the components built from it. */
public final class ContextModule {
    public final Object target;

    public ContextModule(Object target) {
        this.target = target;
    }
}
