/*
 * Parcelable creator whose kind decides what it reads. Kind 15 rebuilds a BinderParcelable from
 * the strong binder in the parcel and keeps the receiver interface in its stub. RemoteReceiver
 * forwards send and asBinder to that interface. Any other kind throws in both methods.
 */
package app.creators;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.IResultReceiver;

import app.parcel.Binder;
import app.parcel.BinderParcelable;

/** Parcelable creators chosen by kind; kind 15 reads a result receiver as the binder it carries. */
public final class CreatorFactory implements Parcelable.Creator {
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (kind) {
            case 15: {
                BinderParcelable receiver = new BinderParcelable();
                IResultReceiver remote = IResultReceiver.Stub.asInterface(source.readStrongBinder());
                // An interface that is already a Binder is stored as it is; any other is wrapped
                // in RemoteReceiver so that send reaches it through IResultReceiver.
                receiver.stub = remote instanceof Binder ? (Binder) remote : new RemoteReceiver(remote);
                return receiver;
            }
            default:
                // A kind with no creator fails at once rather than returning null.
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 15:
                return new BinderParcelable[size];
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }

    /** A result receiver in another process. */
    static final class RemoteReceiver implements Binder {
        final IResultReceiver remote;

        RemoteReceiver(IResultReceiver remote) {
            this.remote = remote;
        }

        @Override
        public void send(int resultCode, Bundle resultData) throws RemoteException {
            // A RemoteException from the other side propagates to the caller of send.
            remote.send(resultCode, resultData);
        }

        @Override
        public IBinder asBinder() {
            return remote.asBinder();
        }
    }
}
