package physics.body;

import physics.geometry.Vector2;

public final class FixtureWrapper
{
	public Vector2 fixture;
	
	/**
	 * Throws NullPointerException while fixture is unset, since it starts null.
	 */
	@Override
	public final String toString() { return this.fixture.toString(); }
}
