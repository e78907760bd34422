package parcels;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    private ParcelHelper() {
    }

    /** Writes the interface's binder, or null for a null interface. */
    public static void writeInterface(Parcel data, IInterface value) {
        data.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeBinder(Parcel data, IInterface value) {
        writeInterface(data, value);
    }

    /** Writes a flag (1 present, 0 null) and then the value itself. */
    public static void writeValue(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }
}
