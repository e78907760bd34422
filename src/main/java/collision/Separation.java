package collision;

import org.dyn4j.geometry.Vector2;

/**
 * Filled by GjkSolver; fields stay null or zero until a successful call sets them.
 */
public final class Separation {
	
	/** The first point on shape 1 */ 
	public Vector2 point1;
	/** The second point on shape 2 */
	public Vector2 point2;
	/** The normalized separation direction */
	public Vector2 normal;
	/** The separation distance */
	public double distance;
	

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Separation[Point1=").append(this.point1);
		sb.append("|Point2=").append(this.point2);
		sb.append("|Normal=").append(this.normal);
		sb.append("|Distance=").append(this.distance);
		sb.append("]");
		return sb.toString();
	}
	
}
