/*
 * Checks both directions of Radix: prefix and prefixHex format a value with "$" for base 16, "%"
 * for base 2, "@" for base 8 and no sign for base 10, and value reads each of those forms back
 * into an int.
 */
package weldefen.hi68k.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The radix the window shows registers and messages in, and the values typed back. */
public class RadixTest {

    @Test
    public void prefixesEachRadix() {
        // The cases below show what the assertions expect: LEADING_ZERO pads hex to 8 digits and
        // binary to 16, and a zero comes out with no prefix, even when padded.
        assertEquals("$1F", Radix.prefix(31, 16));
        assertEquals("$0000001F", Radix.prefixHex(31, Radix.LEADING_ZERO));
        assertEquals("$FFFFFFFF", Radix.prefixHex(-1));
        assertEquals("%0000000000000101", Radix.prefix(5, 2, Radix.LEADING_ZERO));
        assertEquals("@17", Radix.prefix(15, 8));
        assertEquals("-5", Radix.prefix(-5, 10));
        assertEquals("0", Radix.prefix(0, 16));
        assertEquals("00000000", Radix.prefixHex(0, Radix.LEADING_ZERO));
    }

    @Test
    public void valueReadsEachPrefix() {
        assertEquals(31, Radix.value("$1f"));
        // Eight hex digits with the top bit set wrap to a negative int, since the full 32-bit
        // pattern is kept.
        assertEquals(-1, Radix.value("$FFFFFFFF"));
        assertEquals(-16, Radix.value("-$10"));
        assertEquals(15, Radix.value("@17"));
        assertEquals(5, Radix.value("%0000000000000101"));
        assertEquals(-12, Radix.value("-12"));
        // A blank string reads as 0, not as an error.
        assertEquals(0, Radix.value(" "));
    }
}
