package app.remote

import android.os.Parcel
import android.os.Parcelable

/** The arguments of a call to the remote map service, written as a bundle. */
class RemotePayload(@JvmField val values: android.os.Bundle) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(values)
    }

    companion object CREATOR : Parcelable.Creator<RemotePayload> {
        override fun createFromParcel(source: Parcel): RemotePayload = RemotePayload(source.readBundle(RemotePayload::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<RemotePayload?> = arrayOfNulls(size)
    }
}
