package contact;

import app.physics.Body;
import physics.body.BodyFixture;
import org.dyn4j.geometry.Vector2;

/**
 * A snapshot of one collision point between two fixtures. Every field is final and stored as
 * given.
 */
public class ContactPoint {
	/**
	 * The {@link ContactPoint} {@link ContactPointId}
	 */
	public final ContactPointId id;

	/**
	 * A reference to the first {@link app.physics.Body}
	 */
	public final Body body1;

	/**
	 * A reference to the {@link BodyFixture} of the first body.
	 */
	public final BodyFixture fixture1;

	/**
	 * A reference to the second {@link app.physics.Body}
	 */
	public final Body body2;

	/**
	 * A reference to the {@link BodyFixture} of the second body.
	 */
	public final BodyFixture fixture2;

	/**
	 * The point at which the two {@link BodyFixture} shapes collided.
	 */
	public final Vector2 point;

	/**
	 * The collision normal.
	 */
	public final Vector2 normal;

	/**
	 * The penetration depth.
	 */
	public final double depth;
	/**
	 * No argument is checked or copied. toString later dereferences the uuids of both bodies and
	 * both fixtures, so those four must be non-null for it to work.
	 */
	public ContactPoint(ContactPointId idIn, Body t1, BodyFixture f1, Body t2, BodyFixture f2, Vector2 pointIn, Vector2 normalIn, double depthIn) {
		this.id = idIn;

		this.body1 = t1;
		this.fixture1 = f1;
		this.body2 = t2;
		this.fixture2 = f2;

		this.point = pointIn;
		this.normal = normalIn;
		this.depth = depthIn;
	}

	/**
	 * Prints body and fixture uuids, not their full toString output, which keeps the text short.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ContactPoint[Id=");
		builder.append(this.id);
		builder.append("|Body1=");
		builder.append(this.body1.uuid);
		builder.append("|Fixture1=");
		builder.append(this.fixture1.uuid);
		builder.append("|Body2=");
		builder.append(this.body2.uuid);
		builder.append("|Fixture2=");
		builder.append(this.fixture2.uuid);
		builder.append("|Point=");
		builder.append(this.point);
		builder.append("|Normal=");
		builder.append(this.normal);
		builder.append("|Depth=");
		builder.append(this.depth);
		builder.append("]");
		return builder.toString();
	}
}
