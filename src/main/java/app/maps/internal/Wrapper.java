/*
 * Holds a non-null IObjectWrapper. Whatever kind is passed, the constructor throws
 * NullPointerException for null and otherwise stores the wrapper.
 */
package app.maps.internal;

import java.util.Objects;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class Wrapper {

    public final IObjectWrapper remoteObject;

    public Wrapper(IObjectWrapper remoteObject, int kind) {
        switch (kind) {
            case 1:
                Objects.requireNonNull(remoteObject);
                this.remoteObject = remoteObject;
                break;
            default:
                Objects.requireNonNull(remoteObject);
                this.remoteObject = remoteObject;
        }
    }
}
