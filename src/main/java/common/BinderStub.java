/*
 * Serves incoming binder calls for one interface descriptor. The constructor registers this object
 * under that descriptor. onTransact lets system codes go to Binder, and for every other call it
 * checks the descriptor before passing the call to handleTransaction.
 */
package common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Service side of a binder interface: checks the interface token, then hands the call on. */
public abstract class BinderStub extends Binder implements IInterface {
    public final String descriptor;
    public final int kind;

    public BinderStub(String descriptor, int kind) {
        this.descriptor = descriptor;
        this.kind = kind;
        // Lets a caller in the same process get this object back from queryLocalInterface with the
        // descriptor.
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract boolean handleTransaction(Parcel data, int code) throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION, such as the interface query, get the default Binder
        // handling.
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        // Throws SecurityException when the caller's interface token differs from descriptor.
        // handleTransaction receives neither the reply parcel nor the flags.
        data.enforceInterface(descriptor);
        return handleTransaction(data, code);
    }
}
