package physics.body;

import app.core.TaggedBox;
import geometry.Coordinate;
import java.util.UUID;
import org.dyn4j.collision.Filter;
import org.dyn4j.geometry.AABB;
import org.dyn4j.geometry.Transform;
import projection.BoundsProjector;
import projection.MapProjection;
import physics.geometry.ConvexShape;
import physics.geometry.Shape;

/**
 * Equality and hash use only the random uuid, so two separately built fixtures are never equal
 * even with identical fields.
 */
public final class BodyFixture implements MapProjection
{	
	public final Shape shape;
	public final UUID uuid;
	
	public final Filter filter;
	
	public double density,
				  friction,
				  restitution;
	
	/**
	 * New fixtures start with the default filter, density 1, friction 0.2 and restitution 0.
	 */
	public BodyFixture(final ConvexShape shape)
	{
		this.uuid = UUID.randomUUID();
		this.shape = (Shape) shape;
		
		this.filter = Filter.DEFAULT_FILTER;
		
		this.density = 1.;
		this.friction = 0.2;
		this.restitution = 0.;
	}

	// The broadphase bounds of the shape at a body's transform.
	@Override
	public final BoundsProjector getProjector()
	{
		return position -> {
			AABB aabb = shape.createAABB((Transform) position);
			return new TaggedBox(new Coordinate(aabb.getMinX(), aabb.getMinY()), new Coordinate(aabb.getMaxX(), aabb.getMaxY()));
		};
	}

	@Override
	public final boolean equals(final Object obj)
	{
		// Null reference verification.
		if (obj == null)
			return false;

		// Speed verification for the same reference.
		if (obj == this)
			return true;

		// Type safety and polymorphism against derived types.
		if (obj instanceof BodyFixture)
		{
			// Cast the input as this same class.
			final BodyFixture value =
					(BodyFixture)obj;
			
			// Fixtures are identical when their ids match.
			return uuid.equals(value.uuid);
		}

		// Input has a different type.
		return false;
	}

	/**
	 * Changing density, friction or restitution leaves the hash unchanged, since only uuid feeds
	 * it.
	 */
	@Override
	public final int hashCode() { return uuid.hashCode(); }

	@Override
	public final String toString()
	{
		return "BodyFixture" +
				'[' +
				"Id=" + uuid + '|' +
				"Shape=" + shape + '|' +
				"Filter=" + filter + '|' +
				"IsSensor=" + (false) + '|' +
				"Density=" + density + '|' +
				"Friction=" + friction + '|' +
				"Restitution=" + restitution +
				']';
	}
}
