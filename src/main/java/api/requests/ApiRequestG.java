/*
 * Thin InteractionEdge subtype that CredentialsTask and the bank-list fetch use.
 */
package api.requests;

import android.content.Context;

public final class ApiRequestG extends InteractionEdge {
    public ApiRequestG(Context context, int type) {
        super(context, type);
    }
}
