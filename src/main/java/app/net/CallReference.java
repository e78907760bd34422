/*
 * A weak reference to a RealCall that keeps a tag object alongside it, so the tag is still
 * readable after the call is collected.
 */
package app.net;

import java.lang.ref.WeakReference;

public final class CallReference extends WeakReference {
    public final Object tag;

    public CallReference(RealCall referent, Object tag) {
        super(referent);
        this.tag = tag;
    }
}
