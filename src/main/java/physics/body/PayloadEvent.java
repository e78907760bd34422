/*
 * An interaction edge that passes its int, source and target straight to the parent constructor.
 */
package physics.body;

import api.requests.InteractionEdge;

public final class PayloadEvent
		extends InteractionEdge
{
	public PayloadEvent(final int primary, final Object source, final Object target)
	{
		super(primary, source, target);
	}
}
