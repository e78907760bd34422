package resources;

/** Told of loaded resources as the engine's jobs finish with them. */
public interface ResourceManager extends ResourceReleaseListener {
}
