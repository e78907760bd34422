/*
 * Holds two bodies as a fixed pair, plus a settable owning world and a touching flag that starts
 * false.
 */
package physics.body;

import app.physics.Body;

public abstract class BodyPair
{
	public final Body body1, body2;
	
	public World owner;
	public boolean touching;

	public BodyPair(final Body body1, final Body body2)
	{
		this.body1 = body1;
		this.body2 = body2;

		this.touching = false;
	}

	@Override
	public String toString()
	{
		return "Body1=" + body1 + '|' + "Body2=" + body2;
	}
}
