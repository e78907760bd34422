/*
 * Identifies one contact point by pairing its constraint id with the id of the manifold point
 * inside that constraint.
 */
package contact;

import org.dyn4j.collision.manifold.ManifoldPointId;

public final class ContactPointId {
	/**
	 * The {@link ContactConstraintId}
	 */
	public final ContactConstraintId contactConstraintId;

	/**
	 * The manifold point identifier
	 */
	public final ManifoldPointId manifoldPointId;
	/**
	 * hashCode dereferences both parts, so neither may be null.
	 */
	public ContactPointId(ContactConstraintId constraintIdIn, ManifoldPointId contactIdIn) {
		this.contactConstraintId = constraintIdIn;
		this.manifoldPointId = contactIdIn;
	}

	@Override
	public final boolean equals(Object other) {
		boolean result = false;
		if(other != null) {
			if(other == this) {
				result = true;
			} else if(other instanceof ContactPointId) {
				ContactPointId otherId = (ContactPointId)other;
				// Delegating to ContactConstraintId.equals makes two ids match even when their
				// constraints list the bodies in swapped order.
				if(otherId.contactConstraintId.equals(this.contactConstraintId) && otherId.manifoldPointId.equals(this.manifoldPointId)) {
					result = true;
				}
			}
		}

		return result;
	}

	@Override
	public final int hashCode() {
		// Uses the constraint id's order-independent hash, so ids that compare equal through a
		// swapped constraint still hash alike.
		return ((this.contactConstraintId.hashCode() + 31) * 31 + this.manifoldPointId.hashCode());
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ContactPointId[ContactConstraintId=");
		builder.append(this.contactConstraintId);
		builder.append("|ManifoldPointId=");
		builder.append(this.manifoldPointId);
		builder.append("]");
		return builder.toString();
	}
}
