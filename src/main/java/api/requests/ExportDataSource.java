package api.requests;

import android.content.Context;

/**
 * InteractionEdge subclass that owns the export requests (receiver the context, state the API client).
 */
public final class ExportDataSource extends InteractionEdge {
    public ExportDataSource(Context context, int type) {
        super(context, type);
    }
}
