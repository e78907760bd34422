package app.loading;

import glide.registry.ModelLoader;

/** A model loader that hands its work to a LoaderSource; kind picks the data type. */
public final class DelegatingLoader implements ModelLoader {
    public final LoaderSource source;
    public final int kind;

    public DelegatingLoader(LoaderSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }
}
