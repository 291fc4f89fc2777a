/*
 * Pins MathUtil's conversions between hex text, bit arrays, binary strings, bytes and decimals,
 * including which malformed inputs give null.
 */
package com.lib.vinson.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The hex and bit rules that the case pages use to read and write option bits of a row byte. */
public class MathUtilTest {

    @Test
    public void bitsOfAByteGoBackToTheSameHex() {
        int[] bits = MathUtil.hex2BinaryInt("a5");
        // least significant bit first
        assertArrayEquals(new int[]{1, 0, 1, 0, 0, 1, 0, 1}, bits);
        // Setting bit 1 adds 2, so 0xa5 becomes 0xa7.
        bits[1] = 1;
        assertEquals("a7", MathUtil.binaryInt2Hex(bits, 2));
        // The single digit f comes back padded to the two digits asked for, as 0f.
        assertEquals("0f", MathUtil.binaryInt2Hex(MathUtil.hex2BinaryInt("f"), 2));
    }

    @Test
    public void binaryInt2HexRefusesWhatIsNotWholeDigits() {
        assertNull(MathUtil.binaryInt2Hex(new int[0], 2));
        // Three bits make no whole hex digit, so the result is null, as it is for the empty array.
        assertNull(MathUtil.binaryInt2Hex(new int[]{1, 0, 1}, 2));
    }

    @Test
    public void binaryStringsArePaddedToWholeBytes() {
        // 101 is 5, padded to the whole byte 05.
        assertEquals("05", MathUtil.binary2Hex("101"));
        assertEquals("10100101", MathUtil.hex2Binary("a5"));
        // hex2Binary gives null for the lone digit a rather than padding it.
        assertNull(MathUtil.hex2Binary("a"));
    }

    @Test
    public void bytesAndHexTextRoundTrip() {
        byte[] bytes = {0x52, 0x1a, 0x40, (byte) 0xf0, 0x06};
        String hex = MathUtil.bytesToHexFun1(bytes);
        assertEquals("521a40f006", hex);
        assertArrayEquals(bytes, MathUtil.hexToBytes(hex));
        assertEquals("0a", MathUtil.decimal2Hex(10));
        // 128 sets the top bit and still comes out as unsigned 80.
        assertEquals("80", MathUtil.decimal2Hex(128));
    }
}
