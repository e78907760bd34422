package broadphase;

import app.core.TaggedBox;
import app.physics.Body;
import items.LeafItem;
import org.dyn4j.geometry.AABB;
import physics.body.BodyFixture;

/** A broadphase leaf for one fixture of a body; bounds are its expanded tree bounds at the body's transform. */
public final class FixtureEntry extends LeafItem {
    public final Body body;
    public final BodyFixture fixture;
    public AABB proxy;

    public FixtureEntry(Body body, BodyFixture fixture) {
        this.body = body;
        this.fixture = fixture;
        TaggedBox box = fixture.getProjector().boundsOf(body.transform);
        box.expand();
        this.bounds = box;
    }
}
