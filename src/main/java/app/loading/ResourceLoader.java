package app.loading;

import android.content.Context;

import app.database.CategoriesContract;

/** Makes the open category loaders load again after a category was saved. */
public final class ResourceLoader {
    private ResourceLoader() {
    }

    public static void reload(Context context) {
        context.getContentResolver().notifyChange(CategoriesContract.CONTENT_URI, null);
    }
}
