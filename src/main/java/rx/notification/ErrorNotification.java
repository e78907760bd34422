/*
 * Serializable wrapper around an error, compared by the error's own equals.
 */
package rx.notification;

import java.io.Serializable;

public final class ErrorNotification implements Serializable {
    private static final long serialVersionUID = -8759979445933046293L;

    public final Throwable error;

    public ErrorNotification(Throwable th) {
        this.error = th;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ErrorNotification)) {
            return false;
        }
        Throwable th = ((ErrorNotification) obj).error;
        Throwable th2 = this.error;
        // Two wrappers match when their errors are the same object or equal; two null errors also
        // match.
        if (th2 == th || (th2 != null && th2.equals(th))) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the error alone, in line with equals.
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "NotificationLite.Error[" + this.error + "]";
    }
}
