package app.parcel;

import android.support.v4.os.IResultReceiver;

/** The receiving end of a result receiver: send hands a code and a bundle to it. */
public interface Binder extends IResultReceiver {
}
