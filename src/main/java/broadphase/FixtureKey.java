/*
 * A value key pairing a body id with a fixture id, so a map can find a fixture's leaf by both ids;
 * two keys match only when both UUIDs are equal.
 */
package broadphase;

import java.util.UUID;

/** Key of a broadphase leaf: the body's and the fixture's ids. */
public final class FixtureKey {
    public final UUID bodyId;
    public final UUID fixtureId;

    /**
     * Both ids must be non-null, since equals and hashCode call methods on them.
     */
    public FixtureKey(UUID bodyId, UUID fixtureId) {
        this.bodyId = bodyId;
        this.fixtureId = fixtureId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FixtureKey)) {
            return false;
        }
        FixtureKey other = (FixtureKey) obj;
        return this.bodyId.equals(other.bodyId) && this.fixtureId.equals(other.fixtureId);
    }

    @Override
    public int hashCode() {
        return 31 * this.bodyId.hashCode() + this.fixtureId.hashCode();
    }
}
