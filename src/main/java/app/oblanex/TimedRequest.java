/*
 * Extends PackRequest with a count taken from packVersion, an index taken from packSession, and a
 * deadline in milliseconds.
 */
package app.oblanex;

import app.oblanex.PackRequest;

public final class TimedRequest extends PackRequest {

    public final int count;
    public final int index;
    public final long deadlineMillis;

    public TimedRequest(int packId, String packName, int packVersion, int packSession, long deadlineMillis) {
        super(packId, packName);
        this.count = packVersion;
        this.index = packSession;
        this.deadlineMillis = deadlineMillis;
    }
}
