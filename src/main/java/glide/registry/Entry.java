package glide.registry;

/** One registration: the factory for a model class and the data class it gives. */
public final class Entry {
    public final Class modelClass;
    public final Class dataClass;
    public final ModelLoaderFactory factory;

    public Entry(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = factory;
    }
}
