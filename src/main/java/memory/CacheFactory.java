/*
 * A model loader factory that ignores the registry and builds a ContextModelLoader for the stored
 * context. Type 1 passes 0 to the loader, and every other type passes 1.
 */
package memory;

import android.content.Context;

import glide.registry.ContextModelLoader;
import glide.registry.ModelLoader;
import glide.registry.ModelLoaderFactory;
import glide.registry.ModelLoaderRegistry;

public final class CacheFactory implements ModelLoaderFactory {
    public final Context context;
    public final int type;

    public CacheFactory(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public ModelLoader build(ModelLoaderRegistry registry) {
        return switch (this.type) {
            case 1 -> new ContextModelLoader(this.context, 0);
            default -> new ContextModelLoader(this.context, 1);
        };
    }
}
