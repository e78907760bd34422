package collision;

/** A point or edge of a convex shape found by a support query; index is the vertex index or -1. */
public abstract class Feature {
    public final int index;

    public Feature(int index) {
        this.index = index;
    }
}
