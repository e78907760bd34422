package api.requests;

import android.content.Context;

/** Data source of the account requests (merging accounts); like the other sources it holds the context and the OAuth manager. */
public final class AccountApi extends InteractionEdge {
    public AccountApi(Context context, int type) {
        super(context, type);
    }
}
