package wrapper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import binder.BinderProxy;

/** The local side of an object handle: holds the wrapped object in this process. */
public class ObjectWrapperStub extends Binder implements ObjectWrapper {
    public final Object wrapped;

    public ObjectWrapperStub(Object wrapped) {
        this.wrapped = wrapped;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** The local handle for an in-process binder, else a proxy; null for a null binder. */
    public static ObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ObjectWrapper) {
            return (ObjectWrapper) local;
        }
        return new Proxy(binder);
    }

    static final class Proxy extends BinderProxy implements ObjectWrapper {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR, 0);
        }
    }
}
