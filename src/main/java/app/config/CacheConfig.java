package app.config;

/** The settings of a cache store; only its mode is given. */
public final class CacheConfig {
    public final int mode;

    public CacheConfig(int mode) {
        this.mode = mode;
    }
}
