package glide.registry;

/** A loader that handles no model, and the factory that builds it. */
public final class EmptyFactory implements ModelLoader, ModelLoaderFactory {
    public final int kind;

    public EmptyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public ModelLoader build(ModelLoaderRegistry registry) {
        return this;
    }
}
