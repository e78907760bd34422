package app.playservices;

import inject.InstanceProvider;

/** Provides the one context it was built with (a). */
public final class ContextProvider implements InstanceProvider<Object> {
    public final Object a;

    public ContextProvider(Object context) {
        this.a = context;
    }

    @Override
    public Object get() {
        return a;
    }
}
