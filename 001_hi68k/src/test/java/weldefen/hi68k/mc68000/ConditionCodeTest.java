package weldefen.hi68k.mc68000;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;

/** The Z rules of the condition code computation, run as small programs at $400400. */
public class ConditionCodeTest {

    /** ADDX (like SUBX, NEGX, ABCD, SBCD, NBCD) clears Z on a nonzero result and keeps it on zero. */
    @Test
    public void extendedAddClearsZOnlyOnNonzeroResult() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "7001",     // moveq #1,d0
                "7201",     // moveq #1,d1
                "003C0004", // ori.b #$04,ccr
                "D101",     // addx.b d1,d0
                "74FF",     // moveq #-1,d2
                "003C0004", // ori.b #$04,ccr
                "D501");    // addx.b d1,d2
        r.step(4);
        assertEquals(2, r.d(0));
        assertEquals("00000", r.ccr());
        r.step(3);
        assertEquals(0xFFFFFF00, r.d(2));
        assertEquals("10101", r.ccr());
    }

    /** Z is tested on the result at the operand size, not on the whole int. */
    @Test
    public void zTestedAtOperandSize() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "303CFFFF", // move.w #-1,d0
                "327CFFFF", // movea.w #-1,a1
                "B049",     // cmp.w a1,d0
                "7002",     // moveq #2,d0
                "80FC0003");// divu #3,d0
        r.step(3);
        assertEquals("00100", r.ccr());
        r.step(2);
        assertEquals(0x00020000, r.d(0));
        assertEquals("00100", r.ccr());
    }
}
