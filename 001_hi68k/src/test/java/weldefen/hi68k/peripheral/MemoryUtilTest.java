package weldefen.hi68k.peripheral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.regex.Matcher;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;
import weldefen.hi68k.mc68000.Memory68000;

/** Byte access by absolute address, and peripherals joined (and overlapping) in a Memory68000. */
public class MemoryUtilTest {

    @Test
    public void bigEndianAccessAndHexStrings() {
        byte[] b = new byte[16];
        MemoryUtil mu = new MemoryUtil(b, 0x1000);
        mu.setData(0x1000, 4, 0x12345678);
        assertEquals(0x12, b[0]);
        assertEquals(0x78, b[3]);
        assertEquals(0x1234, mu.getData(0x1000, 2));
        assertEquals(0x56, mu.getData(0x1002, 1));
        mu.setData(0x1004, 4, 0x80000000);
        assertEquals(0x80000000, mu.getData(0x1004, 4));
        mu.setData(0x1004, 2, 0xABCD);
        assertEquals("ab cd 00 00 ", mu.getStringData(0x1004, 4));

        mu.setStringData(0x1008, "1F A0 5");
        assertEquals(0x1FA005, mu.getData(0x1008, 4) >>> 8);
        try {
            mu.setStringData(0x100C, "100");
            throw new AssertionError("no error");
        } catch (RuntimeException e) {
            assertEquals("100 is bigger than the MAXIMUM value(8 bits)", e.getMessage());
        }

        mu.fillMemory("0000100E", "4E7");
        assertEquals(0x4E00, mu.getData(0x100E, 2));

        Matcher m = mu.lstMatcher("    3 00400400 720A     START moveq #10,d1\n"
                + "    4 00400402                  org $400402\n    5 0040040a 4280   clr.l d0\n");
        m.find();
        assertEquals("00400400", m.group(1));
        assertEquals("720A", m.group(2));
        assertFalse(m.find());
    }

    @Test
    public void overlappingPeripherals() throws Exception {
        Ram ram = new Ram(0x1000, 0x100);
        Rom rom = new Rom(0x1080, 0x100);
        Memory68000 m = new Memory68000();
        m.add(ram);
        m.add(rom);

        m.setData(0x1080, 2, 0x1234); // in both: both written
        assertEquals(0x1234, ram.getData(0x1080, 2));
        assertEquals(0x1234, rom.getData(0x1080, 2));
        ram.setData(0x1082, 1, 0x11);
        assertEquals(0xFF, m.getData(0x1082, 1)); // the last one added wins
        assertEquals(0, m.getData(0x2000, 1)); // unmapped
        m.setData(0x117F, 1, 0x77); // the last byte of the ROM
        assertEquals(0x77, m.getData(0x117F, 1));

        // org $107E is in the RAM only: the ROM gets nothing, not even its part of the bytes
        m.loadMemory(ProgramRunner.listing(0x107E, "4E71AAAA"));
        assertEquals(0x4E71, m.getData(0x107E, 2));
        assertEquals(0xAAAA, ram.getData(0x1080, 2));
        assertEquals(0x1234, rom.getData(0x1080, 2));

        // listing text with two org lines, both in the RAM: the ROM is left out here too
        m.loadMemory("    1 00001000        org $1000\n    2 00001000 4E75\n"
                + "    3 00001010        org $1010\n    4 00001010 1234\n");
        assertEquals(0x4E75, ram.getData(0x1000, 2));
        assertEquals(0x1234, ram.getData(0x1010, 2));
    }
}
