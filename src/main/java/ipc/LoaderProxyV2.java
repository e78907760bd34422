/*
 * Client-side binder calls to a second form of the remote module loader. Both methods write the
 * same layout: a wrapper, a name, a version and a second wrapper. They differ only in transaction
 * code, 2 or 3, and each wraps the returned strong binder as an ObjectWrapper. Code 2 here carries
 * a different layout from code 2 in LoaderProxyV1, so the proxy used must match the remote
 * interface.
 */
package ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxy;
import parcels.ParcelHelper;
import wrapper.ObjectWrapper;
import wrapper.ObjectWrapperStub;

public final class LoaderProxyV2 extends BinderProxy {

    public final ObjectWrapper queryModuleWithContext(ObjectWrapperStub first, String name, int version, ObjectWrapperStub second) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, first);
        data.writeString(name);
        data.writeInt(version);
        ParcelHelper.writeInterface(data, second);
        // The reply is recycled right after its binder is read, as in the method below.
        Parcel reply = transact(data, 2);
        ObjectWrapper result = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final ObjectWrapper createModuleWithContext(ObjectWrapperStub first, String name, int version, ObjectWrapperStub second) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, first);
        data.writeString(name);
        data.writeInt(version);
        ParcelHelper.writeInterface(data, second);
        Parcel reply = transact(data, 3);
        ObjectWrapper result = ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public LoaderProxyV2(IBinder binder, String descriptor, int style) {
        super(binder, descriptor, style);
    }
}
