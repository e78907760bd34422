package contact;

import org.dyn4j.geometry.Vector2;
import org.dyn4j.collision.manifold.ManifoldPointId;

/**
 * One contact per manifold point. Id, point, depth and local points are fixed at construction. The
 * impulses and the remaining public fields are written afterwards and start at 0 or null.
 */
public final class Contact {
	/**
	 * The id of this contact.
	 */
	public final ManifoldPointId id;

	/**
	 * The contact point.
	 */
	public final Vector2 point;

	/**
	 * The penetration depth.
	 */
	public final double depth;

	/**
	 * The contact point in the local space of the first body.
	 */
	public final Vector2 localPointA;

	/**
	 * The contact point in the local space of the second body.
	 */
	public final Vector2 localPointB;

	public Vector2 offset1;

	public Vector2 offset2;

	/**
	 * The normal impulse.
	 */
	public double normalImpulse;

	/**
	 * The tangent impulse.
	 */
	public double tangentImpulse;

	public double normalMass;

	public double tangentMass;

	public double velocityBias;

	public double relativeNormalVelocity;

	/**
	 * All arguments are stored as given, with no null checks or copies.
	 */
	public Contact(ManifoldPointId idIn, Vector2 pointIn, double depthIn, Vector2 localPointAIn, Vector2 localPointBIn) {
		this.id = idIn;
		this.point = pointIn;
		this.depth = depthIn;
		this.localPointA = localPointAIn;
		this.localPointB = localPointBIn;
	}

	/**
	 * Prints only id, point, depth and the two impulses. Local points and the other mutable fields
	 * are left out.
	 */
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Contact[Id=");
		builder.append(this.id);
		builder.append("|Point=");
		builder.append(this.point);
		builder.append("|Depth=");
		builder.append(this.depth);
		builder.append("|NormalImpulse=");
		builder.append(this.normalImpulse);
		builder.append("|TangentImpulse=");
		builder.append(this.tangentImpulse);
		builder.append("]");
		return builder.toString();
	}
}
