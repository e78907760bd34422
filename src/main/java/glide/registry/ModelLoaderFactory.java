package glide.registry;

/** Builds a loader, and may ask the registry for the loaders it wraps. */
public interface ModelLoaderFactory {
    ModelLoader build(ModelLoaderRegistry registry);
}
