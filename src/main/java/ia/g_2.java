package ia;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.common.zzc;

/** Play services' parcel helpers under their machine name: b writes an interface's binder. */
public final class g_2 {
    private g_2() {
    }

    public static void b(Parcel parcel, IInterface value) {
        zzc.zze(parcel, value);
    }
}
