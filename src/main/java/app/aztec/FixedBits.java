/*
 * Segment holding a constant code of bitCount bits, written as is when the chain is output.
 */
package app.aztec;

import bits.BitBuffer;

public final class FixedBits extends Segment {
	public final short value;
	public final short bitCount;

	public FixedBits(Segment previous, int value, int bitCount) {
		super(previous);
		this.value = (short) value;
		this.bitCount = (short) bitCount;
	}

	@Override
	public final void writeTo(BitBuffer output, byte[] bytes) {
		int bitCount = this.bitCount;
		output.appendBits(value, bitCount);
	}

	@Override
	public final String toString() {
		int bitCount = this.bitCount;
		int mask = 1 << bitCount;
		// The extra top bit keeps leading zeros: value 3 with 5 bits gives 100011, shown as 00011.
		String bits = Integer.toBinaryString(mask | (value & (mask - 1)));
		return '<' + bits.substring(1) + '>';
	}
}
