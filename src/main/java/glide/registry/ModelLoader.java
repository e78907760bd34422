package glide.registry;

/** A loader that the registry builds for a model class and a data class. */
public interface ModelLoader {
}
