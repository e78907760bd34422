package bc;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zzb;

/** Play services' binder stub base under its machine name: transactions go to m. */
public abstract class i_2 extends zzb {
    public final int kind;

    public i_2(String descriptor, int kind) {
        super(descriptor);
        this.kind = kind;
    }

    public abstract boolean m(int code, Parcel data, Parcel reply) throws RemoteException;

    @Override
    protected boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return m(code, data, reply);
    }
}
