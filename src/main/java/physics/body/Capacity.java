package physics.body;

/**
 * Holds no state, so DEFAULT and any new instance are interchangeable and always equal.
 */
public final class Capacity
{
	// Shared default capacity configuration.
	public static final Capacity DEFAULT =
			new Capacity();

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
		if (obj instanceof Capacity)
		{
			// Cast the input as this same class.
			final Capacity value =
					(Capacity)obj;
			
			// All instances hold the same configuration.
			return true;
		}

		// Input has a different type.
		return false;
	}

	@Override
	public final int hashCode()
	{
		// A constant hash keeps the contract with equals, which treats all instances as equal.
		return 537711;
	}

	@Override
	public final String toString()
	{
		// The reported counts are fixed text, not read from fields.
		return "Capacity" +
				'[' +
				"BodyCount=32" + '|' +
				"JointCount=16" + '|' +
				"ListenerCount=16" +
				']';
	}
}
