package physics.body;

import app.core.TaggedDispatcher;

/** The world of the hand-copied engine; e is its broadphase, the bounding volume tree (kind 12) of fixture leaves. */
public final class World {
    public final TaggedDispatcher e = new TaggedDispatcher(12);
}
