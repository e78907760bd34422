/*
 * Immutable record of nine values describing one component, including an InstallIdProvider held in
 * the field named type and an integer priority. The constructor copies each argument into the
 * final field of the same name without checking it, so nulls are kept as given.
 */
package app.remoteconfig;

import app.firebase.installations.InstallIdProvider;

public final class ComponentInfo {

    public final String name;
    public final String version;
    public final String source;
    public final String description;
    public final InstallIdProvider type;
    public final String label;
    public final String tag;
    public final String uri;
    public final int priority;

    public ComponentInfo(
            String name,
            String version,
            String source,
            String description,
            InstallIdProvider type,
            String label,
            String tag,
            String uri,
            int priority
    ) {
        this.name = name;
        this.version = version;
        this.source = source;
        this.description = description;
        this.type = type;
        this.label = label;
        this.tag = tag;
        this.uri = uri;
        this.priority = priority;
    }
}
