/*
 * Mutable tolerance holder whose value starts at zero; sqrtEpsilon gives √Constants.EPSILON.
 */
package collision;

import numerics.Constants;

public final class Tolerance {
	
	public static final double sqrtEpsilon = Math.sqrt(Constants.EPSILON);
	public double value;

}
