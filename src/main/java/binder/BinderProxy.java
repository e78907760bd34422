/*
 * Callers build a request with obtainData, add their arguments, then pass it to transact or
 * transactOneway with a transaction code. Both calls take the data parcel over and recycle it in
 * finally, so it must not be touched afterwards. The reply that transact returns belongs to the
 * caller, who recycles it once read.
 */
package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a binder interface: writes the interface token and runs transactions. */
public class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int style;

    public BinderProxy(IBinder remote, String descriptor, int style) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.style = style;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Runs a two-way call and returns the reply, after rethrowing a remote exception. */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a blocking call that waits for the remote side to fill the reply.
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    public final void transactOneway(Parcel data, int code) throws RemoteException {
        try {
            // With a null reply and FLAG_ONEWAY the call returns without waiting for the remote
            // side.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
