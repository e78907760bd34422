/*
 * Plain InteractionEdge subtype; its only member passes context and type up.
 */
package api.requests;

import android.content.Context;

public final class ApiRequestR extends InteractionEdge {
    public ApiRequestR(Context context, int type) {
        super(context, type);
    }
}
