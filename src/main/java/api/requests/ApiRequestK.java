/*
 * InteractionEdge subtype with no members beyond a forwarding constructor.
 */
package api.requests;

import android.content.Context;

public final class ApiRequestK extends InteractionEdge {
    public ApiRequestK(Context context, int type) {
        super(context, type);
    }
}
