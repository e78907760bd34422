package common;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderProxy;

/** The caller's extraction callback, reached over its binder with one-way calls. */
public class CallbackProxy extends BinderProxy {
    public static final String DESCRIPTOR = "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback";

    public CallbackProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 0);
    }

    /** Sends the error bundle as transaction 3. */
    public void onError(Bundle error) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(1);
        error.writeToParcel(data, 0);
        transactOneway(data, 3);
    }
}
