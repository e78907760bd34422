package app.loader;

import android.content.Context;
import android.net.Uri;

/**
 * Loads the rows of a content URI that match a selection, in the given order.
 */
public class ContentQuery extends ReportLoader {
    public ContentQuery(Context context, Uri uri, String selection, String sortOrder, String[] projection, String[] selectionArgs) {
        super(context);
        setUri(uri);
        setSelection(selection);
        setSortOrder(sortOrder);
        setProjection(projection);
        setSelectionArgs(selectionArgs);
    }
}
