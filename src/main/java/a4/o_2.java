package a4;

import inject.InstanceProvider;

/** Provides the one context it was built with (a). */
public final class o_2 implements InstanceProvider<Object> {
    public final Object a;

    public o_2(Object context) {
        this.a = context;
    }

    @Override
    public Object get() {
        return a;
    }
}
