/*
 * Thin InteractionEdge subtype; ConnectionTask runs its account calls through it.
 */
package api.requests;

import android.content.Context;

public final class ApiRequestB extends InteractionEdge {
    public ApiRequestB(Context context, int type) {
        super(context, type);
    }
}
