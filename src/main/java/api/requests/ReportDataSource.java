package api.requests;

import android.content.Context;

/**
 * InteractionEdge subclass that owns the report requests (receiver the context, state the API client).
 */
public final class ReportDataSource extends InteractionEdge {
    public ReportDataSource(Context context, int type) {
        super(context, type);
    }
}
