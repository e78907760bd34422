/*
 * Identifies a contact constraint by the uuids of its two bodies and two fixtures, so it can serve
 * as a key in hash-based collections. Equality ignores which body is first: an id matches another
 * with the same uuids, or with both the body and fixture pairs swapped.
 */
package contact;

import java.util.UUID;

import app.physics.Body;
import physics.body.BodyFixture;

public final class ContactConstraintId {
	/**
	 * The {@link app.physics.Body} uuid of the first body
	 */
	public final UUID body1Id;

	/**
	 * The {@link app.physics.Body} uuid of the second body
	 */
	public final UUID body2Id;

	/**
	 * The {@link BodyFixture} uuid of the first body
	 */
	public final UUID fixture1Id;

	/**
	 * The {@link BodyFixture} uuid of the second body
	 */
	public final UUID fixture2Id;
	public ContactConstraintId(Body p1, BodyFixture f1, Body p2, BodyFixture f2) {
		this.body1Id = p1.uuid;
		this.body2Id = p2.uuid;
		this.fixture1Id = f1.uuid;
		this.fixture2Id = f2.uuid;
	}
	
	@Override
	public final boolean equals(Object other) {
		boolean result = false;
		if(other != null) {
			if(other == this) {
				result = true;
			} else if(other instanceof ContactConstraintId) {
				ContactConstraintId otherId = (ContactConstraintId)other;
				UUID otherFixture2Id = otherId.fixture2Id;
				UUID otherFixture1Id = otherId.fixture1Id;
				UUID otherBody2Id = otherId.body2Id;
				UUID otherBody1Id = otherId.body1Id;
				// An id built as (A, fA, B, fB) equals one built as (B, fB, A, fA); the fixture
				// uuids must swap along with the bodies, so (A, fB, B, fA) does not match.
				if(this.body1Id.equals(otherBody1Id) && this.body2Id.equals(otherBody2Id) && this.fixture1Id.equals(otherFixture1Id) && this.fixture2Id.equals(otherFixture2Id)) {
					result = true;
				} else if(this.body1Id.equals(otherBody2Id) && this.body2Id.equals(otherBody1Id) && this.fixture1Id.equals(otherFixture2Id) && this.fixture2Id.equals(otherFixture1Id)) {
					// the same pair with the bodies swapped
					result = true;
				}
			}
		}

		return result;
	}

	@Override
	public final int hashCode() {
		// Bodies and fixtures enter only as sums, so swapping both pairs gives the same hash, as
		// equals requires; int overflow just wraps.
		return (this.body1Id.hashCode() + 31 + this.body2Id.hashCode()) * 31 + this.fixture1Id.hashCode() + this.fixture2Id.hashCode();
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ContactConstraintId[Body1Id=");
		builder.append(this.body1Id);
		builder.append("|Body2Id=");
		builder.append(this.body2Id);
		builder.append("|Fixture1Id=");
		builder.append(this.fixture1Id);
		builder.append("|Fixture2Id=");
		builder.append(this.fixture2Id);
		builder.append("]");
		return builder.toString();
	}
}
