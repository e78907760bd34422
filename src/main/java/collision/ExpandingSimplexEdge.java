package collision;

import org.dyn4j.geometry.Vector2;

public final class ExpandingSimplexEdge implements Comparable {
	
	/** The {@link Vector2} point1 of the simplex edge */
	public final Vector2 point1;
	/** The {@link Vector2} point2 of the simplex edge */
	public final Vector2 point2;
	/** The {@link Vector2} normal of the simplex edge */
	public final Vector2 normal;
	/** The distance of the simplex edge */
	public final double distance;

	/**
	 * A negative index gives the counterclockwise perpendicular of the edge, otherwise the
	 * clockwise one.
	 */
	public ExpandingSimplexEdge(final Vector2 point1, final Vector2 point2, final int index) {
		this.normal = new Vector2(point2.x - point1.x, point2.y - point1.y);
		if (index < 0) {
			this.normal.x = -this.normal.y;
			// Uses point2.x - point1.x again because normal.x was already overwritten.
			this.normal.y = point2.x - point1.x;
		} else {
			this.normal.x = this.normal.y;
			this.normal.y = -(point2.x - point1.x);
		}
		// normalize
		this.normal.normalize();
		// Distance from the origin to the edge line; abs keeps it non-negative for either winding.
		this.distance = Math.abs(point1.x * this.normal.x + point1.y * this.normal.y);
		this.point1 = point1;
		this.point2 = point2;
	}

	@Override
	public final int compareTo(final Object object) {
		// Orders edges by ascending distance; a non-edge argument throws ClassCastException.
		final double d = ((ExpandingSimplexEdge) object).distance;
		if (this.distance < d) {
			return -1;
		} else if (this.distance > d) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ExpandingSimplexEdge[Point1=").append(this.point1);
		sb.append("|Point2=").append(this.point2);
		sb.append("|Normal=").append(this.normal);
		sb.append("|Distance=").append(this.distance);
		sb.append("]");
		return sb.toString();
	}
}
