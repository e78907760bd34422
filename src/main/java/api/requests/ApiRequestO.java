/*
 * InteractionEdge subtype with no members of its own; ApiFactory builds it with type 0.
 */
package api.requests;

import android.content.Context;

public final class ApiRequestO extends InteractionEdge {
    public ApiRequestO(Context context, int type) {
        super(context, type);
    }
}
