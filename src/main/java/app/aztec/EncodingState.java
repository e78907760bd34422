/*
 * Immutable search state for choosing an encoding: the chain of segments written so far, the
 * current mode, the number of bytes in an open byte run, and the bit cost so far. Each step
 * returns a new state, so several candidates can share one chain. appendByte only charges open
 * byte runs per byte. flushBytes turns a run into a ByteSegment and needs the index just past the
 * run.
 */
package app.aztec;

public final class EncodingState {
	public static final EncodingState INITIAL = new EncodingState(Segment.EMPTY, 0, 0, 0);

	public final Segment head;
	public final int length;
	public final int mode;
	public final int bitCost;

	public EncodingState(Segment head, int mode, int length, int bitCost) {
		this.head = head;
		this.mode = mode;
		this.length = length;
		this.bitCost = bitCost;
	}

	public final EncodingState appendByte(int i) {
		int length = this.length;
		int _bitCost = bitCost;
		Segment head = this.head;
		int mode = this.mode;

		// Modes 2 and 4 first latch to mode 0.
		if (mode == 4 || mode == 2) {
			// Each LATCH_TABLE entry packs the bit count in its upper 16 bits and the code in its
			// lower 16 bits.
			int[] transition = EncodingTables.LATCH_TABLE[mode];
			mode = 0;
			int transitionSequence = transition[0];
			int count = transitionSequence >> 16;
			head = new FixedBits(head, transitionSequence & 0xffff, count);
			_bitCost += count;
		}

		// Extra header bits are charged at run lengths 0, 31 and 62.
		if (length == 0 || length == 31) {
			// The 18 bits cover 5 escape bits, 5 length bits and 8 data bits. At 62, one extra bit
			// raises the two 10-bit headers already charged to the 21 bits of the single long
			// header.
			_bitCost += 18;
		} else if (length == 62) {
			_bitCost += 9;
		} else {
			_bitCost += 8;
		}

		EncodingState newState = new EncodingState(head, mode, length + 1, _bitCost);
		if (newState.length == 2078) {
			// A run is closed at 2078 bytes. Passing i + 1 makes the run start at i + 1 - 2078.
			return newState.flushBytes(i + 1);
		} else {
			return newState;
		}
	}

	public final EncodingState flushBytes(int index) {
		// index is one past the run's last byte, so a 3-byte run flushed with index 10 covers
		// bytes 7 to 9. With no open run, the same state is returned.
		if (length == 0) {
			return this;
		} else {
			return new EncodingState(
					new ByteSegment(head, index - length, length),
					mode,
					0 /* length */,
					bitCost);
		}
	}

	public final boolean isCheaperThan(EncodingState other) {
		int[] transition = EncodingTables.LATCH_TABLE[mode];
		int transitionSequence = transition[other.mode];

		// This state wins if, after latching into the other state's mode, its cost is not above
		// the other's. Ten more bits are charged when the other state has an open run and this one
		// has none or a longer one.
		int possibleCost = bitCost + (transitionSequence >> 16);
		if (other.length > 0) {
			if (length == 0 || length > other.length) {
				possibleCost += 10;
			}
		}
		return possibleCost <= other.bitCost;
	}

	public final EncodingState switchMode(int mode, int i) {
		int bitCost = this.bitCost;
		int newMode = this.mode;
		Segment head = this.head;

		if (mode != newMode) {
			int[] transition = EncodingTables.LATCH_TABLE[newMode];
			int transitionSequence = transition[mode];
			int count = transitionSequence >> 16;
			head = new FixedBits(head, transitionSequence & 0xffff, count);
			bitCost += count;
		}

		// Mode 2 uses 4-bit code words and every other mode 5 bits. i is written as one code word
		// in the new mode, and the result has no open byte run.
		int count = mode == 2 ? 4 : 5;
		head = new FixedBits(head, i, count);
		bitCost += count;
		return new EncodingState(
				head,
				mode,
				0 /* length */,
				bitCost);
	}

	public final EncodingState addLengthPrefix(int terminatorSequence, int count) {
		int mode = this.mode;
		int n = mode == 2 ? 4 : 5;

		// Shift code towards the given mode, then a 5-bit value; the current mode is kept.
		Segment head = new FixedBits(this.head, EncodingTables.SHIFT_TABLE[mode][terminatorSequence], n);

		// The count always takes 5 bits, whatever the mode, so the cost grows by n + 5.
		head = new FixedBits(head, count, 5);

		return new EncodingState(
				head,
				mode, 0,
				bitCost + n + 5);
	}

	@Override
	public final String toString() {
		return String.format("%s bits=%d bytes=%d", EncodingTables.MODE_NAMES[mode], bitCost, length);
	}
}
