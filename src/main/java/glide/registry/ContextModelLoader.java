package glide.registry;

import android.content.Context;

/** A loader that reads models through the application context; kind picks the media type. */
public final class ContextModelLoader implements ModelLoader {
    public final Context context;
    public final int kind;

    public ContextModelLoader(Context context, int kind) {
        this.context = context.getApplicationContext();
        this.kind = kind;
    }
}
