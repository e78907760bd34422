package wrapper;

import android.os.IInterface;

/** An object passed across a binder as an opaque handle. */
public interface ObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
}
