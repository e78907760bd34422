package common;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;

public final class ParcelUtil {
    private ParcelUtil() {
    }

    /** Reads a Bundle written with a leading non-null flag; 0 means null. */
    public static Object readTypedObject(Parcel data) {
        return data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
    }

    /** A call must read all that was sent; anything left means the two sides disagree. */
    public static void verifyFullyRead(Parcel data) {
        int remaining = data.dataAvail();
        if (remaining > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + remaining);
        }
    }
}
