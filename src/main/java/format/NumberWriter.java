/*
 * Writes byte, short, int and long values as unsigned decimal text, as a JSON string when quoted
 * is set and as raw text otherwise.
 */
package format;

import api.requests.Dispatcher;

import json.AlertDialogBuilder;

public final class NumberWriter extends Dispatcher {
    public final boolean quoted;

    public NumberWriter(AlertDialogBuilder alertDialogBuilder, boolean quoted) {
        super(alertDialogBuilder, (byte) 0);
        this.quoted = quoted;
    }

    @Override // api.requests.Dispatcher
    public final void writeByte(byte value) {
        if (this.quoted) {
            // Masking with 255 reads the byte as unsigned, so (byte) -1 writes 255.
            writeJsonString(String.valueOf(value & 255));
        } else {
            writeRawString(String.valueOf(value & 255));
        }
    }

    @Override // api.requests.Dispatcher
    public final void writeShort(short value) {
        if (this.quoted) {
            writeJsonString(String.valueOf(value & 65535));
        } else {
            writeRawString(String.valueOf(value & 65535));
        }
    }

    @Override // api.requests.Dispatcher
    public final void writeInt(int i) {
        if (this.quoted) {
            // The long mask stops sign extension, so -1 writes 4294967295.
            writeJsonString(Long.toString(i & 4294967295L, 10));
        } else {
            writeRawString(Long.toString(i & 4294967295L, 10));
        }
    }

    @Override // api.requests.Dispatcher
    public final void writeLong(long value) {
        String s = "0";
        if (value != 0L) {
            if (value > 0L) {
                s = Long.toString(value, 10);
            } else {
                // unsigned decimal form of a negative long
                char[] digits = new char[64];
                int i = 63;
                // Unsigned shift then divide by 5 gives the unsigned quotient by 10 without
                // overflow; for -1 it is 1844674407370955161, and value minus ten times that
                // leaves the last digit 5.
                long quotient = (value >>> 1) / 5;
                long radix = 10;
                digits[63] = Character.forDigit((int) (value - quotient * radix), 10);
                // The quotient is now non-negative, so signed division fills the remaining digits
                // right to left.
                for (; quotient > 0L; quotient /= radix) {
                    i--;
                    digits[i] = Character.forDigit((int) (quotient % radix), 10);
                }
                s = new String(digits, i, 64 - i);
            }
        }
        if (this.quoted) {
            writeJsonString(s);
        } else {
            writeRawString(s);
        }
    }
}
