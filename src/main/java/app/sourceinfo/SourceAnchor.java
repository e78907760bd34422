package app.sourceinfo;

/** A recorded position inside a source group; matched by equality. */
public final class SourceAnchor {
    public final Object key;

    public SourceAnchor(Object key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SourceAnchor ? key.equals(((SourceAnchor) other).key) : key.equals(other);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
