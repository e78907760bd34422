package glide.loader;

import android.content.Context;

import glide.registry.ModelLoader;

/**
 * Loads media store uris through the file loader when the file can be read directly, else through
 * the uri loader, for one data class.
 */
public final class MediaUriLoader implements ModelLoader {
    public final Context context;
    public final ModelLoader fileDelegate;
    public final ModelLoader uriDelegate;
    public final Class dataClass;

    public MediaUriLoader(Context context, ModelLoader fileDelegate, ModelLoader uriDelegate, Class dataClass) {
        this.context = context.getApplicationContext();
        this.fileDelegate = fileDelegate;
        this.uriDelegate = uriDelegate;
        this.dataClass = dataClass;
    }
}
