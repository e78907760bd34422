package glide.registry;

import java.util.List;

/** Several loaders for one model and data class, tried in registration order. */
public final class MultiModelLoader implements ModelLoader {
    public final int kind;
    public final List loaders;
    public final Object exceptionListPool;

    public MultiModelLoader(int kind, List loaders, Object exceptionListPool) {
        this.kind = kind;
        this.loaders = loaders;
        this.exceptionListPool = exceptionListPool;
    }
}
