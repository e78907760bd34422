/*
 * Wraps one mutable vector, and its text form is that vector's own text.
 */
package physics.body;

import org.dyn4j.geometry.Vector2;

public final class FixtureWrapper
{
	public Vector2 fixture;
	
	@Override
	public final String toString() { return this.fixture.toString(); }
}
