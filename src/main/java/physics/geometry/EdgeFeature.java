/*
 * Describes one edge for collision work: its two end vertices, the edge vector, a vertex held as
 * max, and an index kept by Feature.
 */
package physics.geometry;

import collision.Feature;
import org.dyn4j.geometry.Vector2;

public final class EdgeFeature extends Feature {
    public final PointFeature vertex1;
    public final PointFeature vertex2;
    public final Vector2 edge;
    public final PointFeature max;

    /**
     * Argument order differs from field order: the third argument is max and the vector comes
     * fourth.
     */
    public EdgeFeature(PointFeature pointFeature, PointFeature pointFeature2, PointFeature pointFeature3, Vector2 vector2, int k) {
        super(k);
        this.vertex1 = pointFeature;
        this.vertex2 = pointFeature2;
        this.edge = vector2;
        this.max = pointFeature3;
    }

    @Override
    public final String toString() {
        return "EdgeFeature[" + "Vertex1=" + this.vertex1 + "|" + "Vertex2=" + this.vertex2 + "|" + "Edge=" + this.edge + "|" + "Max=" + this.max + "|" + "Index=" + this.index + "]";
    }
}
