package inject;

import dagger.internal.DoubleCheck;

/**
 * Scoping for the component: wraps a provider so that its value is built once and shared.
 */
public final class ScopedProvider {
    private ScopedProvider() {
    }

    public static <T> InstanceProvider<T> a(InstanceProvider<T> provider) {
        dagger.internal.Provider<T> scoped = DoubleCheck.provider(provider);
        return scoped::get;
    }
}
