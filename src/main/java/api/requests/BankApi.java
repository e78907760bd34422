package api.requests;

import android.content.Context;

/** Data source of the bank connection requests; like the other sources it holds the context and the OAuth manager. */
public final class BankApi extends InteractionEdge {
    public BankApi(Context context, int type) {
        super(context, type);
    }
}
