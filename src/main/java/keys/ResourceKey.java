package keys;

/** Identifies a cached resource on disk. */
public interface ResourceKey {
}
