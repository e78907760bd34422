package collision;

import numerics.Constants;

import physics.geometry.Shape;
import physics.geometry.Circle;
import physics.geometry.ConvexShape;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Vector2;
import physics.geometry.VectorMath;

/**
 * Distance between two convex shapes by GJK on their Minkowski difference; false means overlap or
 * no usable direction.
 */
public final class GjkSolver {
	
	public static final Vector2 zero = new Vector2();
	public static final double sqrtEpsilon = Math.sqrt(Constants.EPSILON);
	
	public final Tolerance margin;
	
	/** The maximum number of iterations for the algorithm */
	public final int maxIterations;
	
	/**
	 * Minimum progress along the search direction; less ends the search.
	 */
	public final double tolerance;
	
	public GjkSolver() {
		final Tolerance margin = new Tolerance();
		margin.value = Tolerance.sqrtEpsilon;
		this.margin = margin;
		// After 30 passes the current simplex is used as the result.
		this.maxIterations = 30;
		this.tolerance = sqrtEpsilon;
	}
	
	/**
	 * Computes the closest points on both shapes from two simplex entries
	 * and stores them in the given separation.
	 */
	public static void computeClosestPoints(final MinkowskiPoint entry1, final MinkowskiPoint entry2, final Separation separation) {
		Vector2 nearestPoint1 = new Vector2();
		Vector2 nearestPoint2 = new Vector2();
		double t;
		final Vector2 x = (Vector2) entry1.difference;
		final Vector2 n = (Vector2) entry1.supportB;
		final Vector2 m = (Vector2) entry1.supportA;
		final Vector2 p = (Vector2) entry2.difference;
		final Vector2 c = (Vector2) entry2.supportB;
		final Vector2 b = (Vector2) entry2.supportA;
		// A zero segment means both entries coincide, so entry1's support points are used.
		final Vector2 segment = x.to(p);
		if (segment.isZero()) {
			nearestPoint1.set(m);
			nearestPoint2.set(n);
		} else {
			t = -segment.dot(x) / segment.dot(segment);
			// check where the origin projects onto the segment
			if (1.0 - t < 0.0) {
				// use point b/c
				nearestPoint1.set(b);
				nearestPoint2.set(c);
			} else if (t < 0.0) {
				// use point m/n
				nearestPoint1.set(m);
				nearestPoint2.set(n);
			} else {
				// otherwise use the point on the segment
				nearestPoint1.x = b.x * t + m.x * (1.0 - t);
				nearestPoint1.y = b.y * t + m.y * (1.0 - t);
				nearestPoint2.x = c.x * t + n.x * (1.0 - t);
				nearestPoint2.y = c.y * t + n.y * (1.0 - t);
			}
		}
		
		separation.point1 = nearestPoint1;
		separation.point2 = nearestPoint2;
	}
	

	public final boolean computeDistance(final ConvexShape convex1, final Transform transform1, final ConvexShape convex2,
			final Transform transform2, final Separation separation) {
		// Circles are solved in closed form; overlapping circles skip to the final return false.
		if (convex1 instanceof Circle && convex2 instanceof Circle) {
			final Shape circle1 = (Circle) convex1;
			final Shape circle2 = (Circle) convex2;
			final Vector2 center1 = transform1.getTransformed(circle1.center);
			final Vector2 center2 = transform2.getTransformed(circle2.center);
			final double radius1 = circle1.radius;
			final double radius2 = circle2.radius;
			final Vector2 between = center1.to(center2);
			final double radii = radius1 + radius2;
			
			// Touching circles, with length equal to the radii sum, count as separated at distance
			// 0.
			if (between.getMagnitude() >= radii) {
				separation.normal = between;
				separation.distance = between.normalize() - radii;
				center1.add(between.x * radius1, between.y * radius1);
				separation.point1 = center1;
				center2.add(-between.x * radius2, -between.y * radius2);
				separation.point2 = center2;
				
				return true;
			}
		} else {
			// Equal centers give no starting direction, so the call returns false.
			final Vector2 d1 = transform1.getTransformed(((Shape) convex1).center).subtract(transform2.getTransformed(((Shape) convex2).center));
			if (d1.isZero()) {
				return false;
			}

			// first simplex entry along the center direction
			final Vector2 a1 = convex1.support(d1, transform1);
			// d1 is changed in place: convex2 is sampled opposite convex1, so each entry is a
			// support point of the difference, and the next negate restores d1.
			d1.negate();
			final Vector2 b1 = convex2.support(d1, transform2);
			d1.negate();
			MinkowskiPoint entry1 = new MinkowskiPoint(a1, b1);

			// second simplex entry along the opposite direction
			d1.negate();
			final Vector2 a2 = convex1.support(d1, transform1);
			d1.negate();
			final Vector2 b2 = convex2.support(d1, transform2);
			d1.negate();
			MinkowskiPoint entry2 = new MinkowskiPoint(a2, b2);
			
			// search direction perpendicular to the simplex line
			Vector2 direction = VectorMath.tripleProduct((Vector2) entry2.difference, (Vector2) entry1.difference);
			
			MinkowskiPoint c1 = null;
			int i1 = 0;
			while (i1 < maxIterations) {
				final Vector2 d3 = (Vector2) entry2.difference;
				final Vector2 v = (Vector2) entry1.difference;
				// Each pass flips direction first; support1 uses the flipped vector, and the flip
				// stays in effect for the tests and results below.
				direction.negate();
				
				// A near-zero direction leaves nothing to search along, so no separation is
				// reported.
				if (direction.getMagnitudeSquared() <= Constants.EPSILON) {
					// A separation was not found
					return false;
				}

				// get the new support points
				final Vector2 support1 = convex1.support(direction, transform1);
				direction.negate();
				final Vector2 support2 = convex2.support(direction, transform2);
				direction.negate();
				final MinkowskiPoint entry3 = new MinkowskiPoint(support1, support2);
				
				c1 = entry3;
				final Vector2 c = (Vector2) entry3.difference;

				// Matching signs of all three cross products put the origin strictly inside the
				// triangle, meaning overlap; a zero product does not count.
				final double v1 = v.cross(d3);
				final double v2 = d3.cross(c);
				final double v3 = c.cross(v);

				if (v2 * v1 > 0 && v1 * v3 > 0) {
					return false;
				} else {
					double dif = c.dot(direction) - v.dot(direction);
					if (dif < this.tolerance) {
						// the new point brings no progress along the direction,
						// so the simplex is as close to the origin as it gets
						direction.normalize();
						separation.normal = direction;
						separation.distance = -c.dot(direction);
						// return the closest points on the simplex
						computeClosestPoints(entry1, entry2, separation);
						return true;
					}

					// directions perpendicular to the two new simplex edges
					final Vector2 AB = VectorMath.tripleProduct(v, c);
					final Vector2 AC = VectorMath.tripleProduct(c, d3);

					final double lengthSqAB = AB.getMagnitudeSquared();
					final double lengthSqAC = AC.getMagnitudeSquared();

					if (lengthSqAB <= Constants.EPSILON) {
						// the origin lies (almost) on this edge
						direction.normalize();
						separation.distance = AB.normalize();
						separation.normal = direction;
						computeClosestPoints(entry1, c1, separation);
						return true;
					} else if (lengthSqAC <= Constants.EPSILON) {
						direction.normalize();
						separation.distance = AC.normalize();
						separation.normal = direction;
						computeClosestPoints(c1, entry2, separation);
						return true;
					} else if (lengthSqAB < lengthSqAC) {
						entry2 = c1;
						direction = AB;
					} else {
						entry1 = c1;
						direction = AC;
					}
				}

				// increment the loop counter
				++i1;
			}
			
			// no convergence within the iteration limit: use the current simplex
			direction.normalize();
			separation.normal = direction;
			// c1 is set here because the loop body ran at least once.
			separation.distance = -((Vector2) c1.difference).dot(direction);

			// return the closest points on the simplex
			computeClosestPoints(entry1, entry2, separation);
			
			return true;
		}
		
		// Reached only by overlapping circles.
		return false;
		
	}
}
