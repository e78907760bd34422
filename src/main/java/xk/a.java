package xk;

import dagger.internal.DoubleCheck;

/**
 * Scoping for the component: wraps a provider so that its value is built once and shared.
 */
public final class a {
    private a() {
    }

    public static <T> d_2<T> a(d_2<T> provider) {
        dagger.internal.Provider<T> scoped = DoubleCheck.provider((dagger.internal.Provider<T>) provider);
        return scoped::get;
    }
}
