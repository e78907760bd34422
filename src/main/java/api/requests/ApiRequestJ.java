/*
 * Adds nothing to InteractionEdge; context and type go straight up.
 */
package api.requests;

import android.content.Context;

public final class ApiRequestJ extends InteractionEdge {
    public ApiRequestJ(Context context, int type) {
        super(context, type);
    }
}
