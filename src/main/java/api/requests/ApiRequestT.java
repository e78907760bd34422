/*
 * InteractionEdge subtype that also implements RequestService, adding no members of its own.
 */
package api.requests;

import android.content.Context;

import app.wrap.RequestService;

public final class ApiRequestT extends InteractionEdge implements RequestService {
    public ApiRequestT(Context context, int type) {
        super(context, type);
    }
}
