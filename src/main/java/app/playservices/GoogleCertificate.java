/*
 * A Binder-backed certificate value that hashes exactly 25 input bytes and compares against other
 * certificates by hash first and then by full byte content. Remote calls with code 1 return the
 * bytes wrapped in an IObjectWrapper. Code 2 returns the hash, and any other code is left
 * unhandled.
 */
package app.playservices;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.common.zzb;

import java.util.Arrays;

import app.ui.delegate.CertificateData;

public abstract class GoogleCertificate extends zzb implements CertificateData {
    public final int hash;

    public GoogleCertificate(byte[] bytes) {
        super("com.google.android.gms.common.internal.ICertData");
        // Any length other than 25 throws IllegalArgumentException.
        if (bytes.length != 25) {
            throw new IllegalArgumentException();
        }
        this.hash = Arrays.hashCode(bytes);
    }

    public abstract byte[] getBytes();

    @Override
    public final boolean equals(Object obj) {
        boolean isCertData = obj instanceof CertificateData;
        try {
            // Never runs; keeps the RemoteException handler below legal
            if (false) {
                throw (RemoteException) null;
            }
            if (isCertData) {
                CertificateData other = (CertificateData) obj;
                // The cheap hash check runs first. getBytes can return more than the 25 hashed
                // bytes, as GoogleCertificateBytes does, so equal hashes still need the full array
                // comparison.
                if (((GoogleCertificate) other).hash == this.hash) {
                    byte[] otherBytes = ((GoogleCertificate) other).getBytes();
                    byte[] array = (byte[]) ObjectWrapper.unwrap(ObjectWrapper.wrap(otherBytes));
                    return Arrays.equals(getBytes(), array);
                }
            }
            return false;
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    /**
     * Each handled code writes the no-exception marker before its payload, as the reply parcel
     * format expects, and returns true. Returning false for unknown codes reports the transaction
     * as unhandled.
     */
    @Override
    public final boolean zza(int code, Parcel parcel, Parcel parcel2, int flags) {
        if (code == 1) {
            byte[] bytes = getBytes();
            IObjectWrapper wrapper = ObjectWrapper.wrap(bytes);
            parcel2.writeNoException();
            com.google.android.gms.internal.common.zzc.zze(parcel2, wrapper);
        } else if (code != 2) {
            return false;
        } else {
            parcel2.writeNoException();
            parcel2.writeInt(this.hash);
        }
        return true;
    }
}
