package app.aztec;

import app.core.TaggedHolder;
import bits.BitBuffer;
import bits.BitGrid;
import reedsolomon.GenericGF;

public abstract class BitStreamUtils {

	// Codeword sizes in bits.
	public static final int[] WORD_SIZES = {4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
			12, 12, 12, 12, 12, 12, 12, 12, 12, 12};

	/**
	 * The x argument is the center on both axes and y is the radius. Rings sit at distances 0, 2,
	 * 4 and so on, below y.
	 */
	public static void drawSquareRings(BitGrid blockedPositions, int x, int y) {
		// Every second ring around the center x, up to size y.
		for (int i = 0; i < y; i += 2) {
			for (int j = x - i; j <= x + i; j++) {
				blockedPositions.set(j, x - i);
				blockedPositions.set(j, x + i);
				blockedPositions.set(x - i, j);
				blockedPositions.set(x + i, j);
			}
		}
		// Corner marks outside the rings.
		blockedPositions.set(x - y, x - y);
		blockedPositions.set(x - y + 1, x - y);
		blockedPositions.set(x - y, x - y + 1);

		blockedPositions.set(x + y, x - y);
		blockedPositions.set(x + y, x - y + 1);

		blockedPositions.set(x + y, x + y - 1);
	}

	/**
	 * Splits the data into words of the given size and appends Reed-Solomon check words.
	 *
	 * @param dataBits   the data bits
	 * @param totalBits  total number of bits for data and check words
	 * @param wordLength length of a word in bits
	 * @return the data and check words, preceded by zero bits up to totalBits
	 */
	public static BitBuffer encodeWithParity(BitBuffer dataBits, int totalBits, int wordLength) {
		// Only whole words count as data. Trailing bits shorter than a word are dropped.
		int dataWords = dataBits.size / wordLength;
		GenericGF gf;
		switch (wordLength) {
			case 4:
				gf = GenericGF.FIELD_16;
				break;
			case 6:
				gf = GenericGF.FIELD_64;
				break;
			case 8:
				gf = GenericGF.FIELD_256_ALT;
				break;
			case 10:
				gf = GenericGF.FIELD_1024;
				break;
			case 12:
				gf = GenericGF.FIELD_4096;
				break;
			default:
				throw new IllegalArgumentException("Unsupported word size " + wordLength);
		}
		TaggedHolder rsEncoder = new TaggedHolder(gf);

		// The check word count is total minus dataWords. Slots after the data start at zero and
		// are filled by generateErrorCorrection.
		int total = totalBits / wordLength;
		int[] codeWords = new int[total];

		// Split the data into words.
		int availableWords = dataBits.size / wordLength;
		for (int i = 0; i < availableWords; i++) {
			int t = 0;
			for (int j = 0; j < wordLength; j++) {
				// The most significant bit comes first within each word.
				t |= dataBits.get(i * wordLength + j) ? 1 << (wordLength - j - 1) : 0;
			}
			codeWords[i] = t;
		}

		// Generate EC codes.
		rsEncoder.generateErrorCorrection(codeWords, total - dataWords);

		// Output the results.
		int remainder = totalBits % wordLength;
		BitBuffer encodedBits = new BitBuffer();
		// Leading zero bits cover the part of totalBits that is not a whole word. Example:
		// totalBits 100 with 8-bit words gives 4 zero bits, then 12 words.
		encodedBits.appendBits(0, remainder);
		for (int i = 0; i < total; i++) {
			encodedBits.appendBits(codeWords[i], wordLength);
		}
		return encodedBits;
	}

	/**
	 * Splits the bits into words, padding the last word with 1s. A word whose upper bits are
	 * all 1 or all 0 is written with its lowest bit forced (0 resp. 1), and its last bit is
	 * read again as the start of the next word.
	 *
	 * @param bits     the bit vector to fix
	 * @param wordSize size of a word
	 * @return bit vector without all-one or all-zero words of length wordSize
	 */
	public static BitBuffer stuffBits(BitBuffer bits, int wordSize) {
		BitBuffer stuffedBits = new BitBuffer();
		int inputSize = bits.size;
		// This mask covers all bits but the lowest. For wordSize 6 it is 62 (111110).
		int mask = (1 << wordSize) - 2;
		for (int position = 0; position < inputSize; position += wordSize) {
			int fixedValue = 0;
			for (int j = 0; j < wordSize; ++j) {
				// Bits past the end of the input read as 1, which is the padding.
				fixedValue |= position + j >= inputSize || bits.get(position + j) ? 1 << (wordSize - 1 - j) : 0;
			}
			int maskedValue = fixedValue & mask;
			if (maskedValue == mask) {
				// maskedValue has the lowest bit cleared. Example: 111111 is written as 111110.
				stuffedBits.appendBits(maskedValue, wordSize);
				// The last input bit was not consumed, so the next word starts with it.
				position -= 1;
			} else if (maskedValue == 0) {
				stuffedBits.appendBits(fixedValue | 1, wordSize);
				position -= 1;
			} else {
				stuffedBits.appendBits(fixedValue, wordSize);
			}
		}
		return stuffedBits;
	}
}
