/*
 * InteractionEdge subtype that adds no state or behavior of its own.
 */
package api.requests;

import android.content.Context;

public final class ApiRequestS extends InteractionEdge {
    public ApiRequestS(Context context, int type) {
        super(context, type);
    }
}
