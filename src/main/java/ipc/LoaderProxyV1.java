/*
 * Client-side binder calls to a remote module loader. Each method writes its arguments into a
 * parcel in a fixed order, sends it with a transaction code, and wraps the single strong binder in
 * the reply as an ObjectWrapper. The write order and codes (2, 4, 7, 8) must match what the remote
 * side reads, or the arguments are misread. Each reply parcel is recycled once the binder has been
 * read from it, so it must not be touched afterwards.
 */
package ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxy;
import parcels.ParcelHelper;
import wrapper.ObjectWrapper;
import wrapper.ObjectWrapperStub;

public final class LoaderProxyV1 extends BinderProxy {

    public final ObjectWrapper queryModule(ObjectWrapperStub context, String name, int version) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, context);
        data.writeString(name);
        data.writeInt(version);
        Parcel reply = transact(data, 2);
        // asInterface wraps the binder returned by the remote side; the reply's other contents are
        // not read.
        ObjectWrapper result = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapper createModule(ObjectWrapperStub context, String name, int version) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, context);
        data.writeString(name);
        data.writeInt(version);
        Parcel reply = transact(data, 4);
        ObjectWrapper result = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapper createModuleWithTimeout(ObjectWrapperStub context, String name, boolean flag, long timeout) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, context);
        data.writeString(name);
        // The boolean travels as an int, 1 for true and 0 for false, followed by the timeout as a
        // long.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(timeout);
        Parcel reply = transact(data, 7);
        ObjectWrapper result = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapper createModuleWithPair(ObjectWrapperStub first, String name, int version, ObjectWrapperStub second) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, first);
        data.writeString(name);
        data.writeInt(version);
        // The second wrapper is written after the version, and this layout differs from the one
        // used by codes 2 and 4.
        ParcelHelper.writeInterface(data, second);
        Parcel reply = transact(data, 8);
        ObjectWrapper result = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public LoaderProxyV1(IBinder binder, String descriptor, int style) {
        super(binder, descriptor, style);
    }
}
