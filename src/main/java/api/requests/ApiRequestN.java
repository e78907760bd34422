/*
 * InteractionEdge subtype that also serves as a LogService; LogTask posts log entries through it.
 */
package api.requests;

import android.content.Context;

import app.wrap.LogService;

public final class ApiRequestN extends InteractionEdge implements LogService {
    public ApiRequestN(Context context, int type) {
        super(context, type);
    }
}
