package weldefen.hi68k.mc68000;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;

/** BTST, BCHG, BCLR, BSET on registers and memory. */
public class BitManipulationTest {

    /** Only Z follows the tested bit; X N V C stay as they were. */
    @Test
    public void onlyZChanges() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "7000",     // moveq #0,d0
                "003C001B", // ori.b #$1B,ccr
                "08C00000", // bset #0,d0
                "08800000");// bclr #0,d0
        r.step(3);
        assertEquals(1, r.d(0));
        assertEquals("11111", r.ccr());
        r.step(1);
        assertEquals(0, r.d(0));
        assertEquals("11011", r.ccr());
    }

    /** A memory byte takes the bit number modulo 8; BTST may read a PC-relative operand. */
    @Test
    public void memoryOperands() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "41F900401000", // lea $401000,a0
                "10BC0002",     // move.b #$02,(a0)
                "08100009",     // btst #9,(a0)
                "08D00008",     // bset #8,(a0)
                "083A00070002", // btst #7,data(pc)
                "8000");        // data: dc.b $80,0
        r.step(3);
        assertEquals("00000", r.ccr());
        r.step(1);
        assertEquals(0x03, r.mem(0x401000, 1));
        assertEquals("00100", r.ccr());
        r.step(1);
        assertEquals("00000", r.ccr());
    }
}
