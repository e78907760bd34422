package glide.registry;

/** The registry's factory for combined loaders; kind tells which Glide factory it stands for. */
public final class DefaultFactory {
    public final int kind;

    public DefaultFactory(int kind) {
        this.kind = kind;
    }
}
