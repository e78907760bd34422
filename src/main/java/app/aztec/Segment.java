/*
 * Base of a backward-linked chain of output pieces, each knowing its predecessor and writing its
 * own bits. EMPTY is a zero-bit start.
 */
package app.aztec;

import bits.BitBuffer;

public abstract class Segment {
	public final Segment previous;

	public static final FixedBits EMPTY = new FixedBits(null, 0, 0);

	public Segment(Segment previous) {
		this.previous = previous;
	}

	public abstract void writeTo(BitBuffer output, byte[] bytes);
}
