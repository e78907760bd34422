package inject;

import modules.AppModule;

/**
 * The module object App builds for its component.
 */
public final class DependencyFactory extends AppModule {
    public final int kind;

    public DependencyFactory(int kind) {
        this.kind = kind;
    }
}
