/*
 * InteractionEdge subtype adding no behavior; its constructor forwards context and type.
 */
package api.requests;

import android.content.Context;

public final class ApiRequestI extends InteractionEdge {
    public ApiRequestI(Context context, int type) {
        super(context, type);
    }
}
