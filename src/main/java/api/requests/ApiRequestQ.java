/*
 * Forwards context and type to InteractionEdge and defines nothing else.
 */
package api.requests;

import android.content.Context;

public final class ApiRequestQ extends InteractionEdge {
    public ApiRequestQ(Context context, int type) {
        super(context, type);
    }
}
