/*
 * Turns one collision result between two fixtures into a constraint record for the contact solver.
 * The constructor unpacks a TaggedHolder whose primary value must be an ArrayList of ManifoldPoint
 * and whose secondary value must be the Vector2 normal. It makes one Contact per manifold point,
 * with that point also expressed in each body's local space, and derives the tangent from the
 * normal. Friction and restitution are stored as given, and toString dumps the pair, its
 * coefficients and every Contact.
 */
package contact;

import java.util.ArrayList;

import app.core.TaggedHolder;

import physics.body.BodyFixture;
import physics.body.BodyPair;
import physics.geometry.Bounds;
import org.dyn4j.geometry.Vector2;
import org.dyn4j.collision.manifold.ManifoldPoint;
import app.physics.Body;

public final class ContactConstraint extends BodyPair {
	/**
	 * The id of this contact constraint.
	 */
	public final ContactConstraintId id;

	/**
	 * The fixture from the first body.
	 */
	public final BodyFixture fixture1;

	/**
	 * The fixture from the second body.
	 */
	public final BodyFixture fixture2;

	/**
	 * The contacts stored in this constraint, one for each manifold point.
	 */
	public final ArrayList points;

	/**
	 * The collision normal.
	 */
	public final Vector2 normal;

	/**
	 * The tangent to the collision normal.
	 */
	public final Vector2 tangent;

	/**
	 * The friction coefficient.
	 */
	public final double friction;

	/**
	 * The restitution coefficient.
	 */
	public final double restitution;

	/**
	 * Neither solver field is assigned by the constructor, so both stay null until set from
	 * outside.
	 */
	public Bounds solverBody1;

	public Bounds solverBody2;
	public ContactConstraint(Body t1, BodyFixture fixture1In, Body t2, BodyFixture fixture2In, TaggedHolder infoIn, double frictionIn, double restitutionIn) {
		super(t1, t2);
		this.fixture1 = fixture1In;
		this.fixture2 = fixture2In;
		this.id = new ContactConstraintId(t1, fixture1In, t2, fixture2In);
		// Manifold points
		ArrayList manifoldPoints = (ArrayList)infoIn.getPrimary();
		int count = manifoldPoints.size();
		ArrayList answer = new ArrayList(count);
		for(int i = 0; i < count; i++) {
			ManifoldPoint manifoldPoint = (ManifoldPoint)manifoldPoints.get(i);
			Vector2 point = manifoldPoint.getPoint();
			// The loop reads body1 and body2 inherited from BodyPair, so super(t1, t2) must run
			// first; getInverseTransformed maps the world point into each body's own frame, kept
			// as localPointA and localPointB.
			answer.add(new Contact(manifoldPoint.getId(), point, manifoldPoint.getDepth(), body1.transform.getInverseTransformed(point), body2.transform.getInverseTransformed(point)));
		}

		this.points = answer;

		this.normal = (Vector2)infoIn.getSecondary();
		// Crossing with the scalar 1.0 turns the normal a quarter turn without scaling it, so the
		// tangent is perpendicular to the normal and has the same length.
		this.tangent = this.normal.cross(1.0);
		this.friction = frictionIn;
		this.restitution = restitutionIn;
	}

	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ContactConstraint[");
		builder.append(super.toString());
		builder.append("|Body1=");
		builder.append(this.body1.uuid);
		builder.append("|Fixture1=");
		builder.append(this.fixture1.uuid);
		builder.append("|Body2=");
		builder.append(this.body2.uuid);
		builder.append("|Fixture2=");
		builder.append(this.fixture2.uuid);
		builder.append("|Normal=");
		builder.append(this.normal);
		builder.append("|Tangent=");
		builder.append(this.tangent);
		builder.append("|Friction=");
		builder.append(this.friction);
		builder.append("|Restitution=");
		builder.append(this.restitution);
		builder.append("|IsSensor=");
		builder.append(false);
		builder.append("|TangentSpeed=");
		builder.append(0.0);
		builder.append("|Contacts={");
		ArrayList contacts = this.points;
		int size = contacts.size();
		for(int index = 0; index < size; ++index) {
			if(index != 0) {
				builder.append(",");
			}

			builder.append(contacts.get(index));
		}

		builder.append("}]");
		return builder.toString();
	}
}
