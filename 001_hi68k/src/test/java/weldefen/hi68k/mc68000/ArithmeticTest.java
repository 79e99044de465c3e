package weldefen.hi68k.mc68000;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;

/** ADDA, SUBA, CMPA, ADDQ, SUBQ, DIVU and DIVS, through small programs run by MC68000.simulate(). */
public class ArithmeticTest {

    @Test
    public void wordFormsOfAddaSubaCmpaUseTheWholeAddressRegister() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "207C00402000", // movea.l #$402000,a0
                "D0FC0010",     // adda.w #$10,a0
                "90FCFFE0",     // suba.w #-$20,a0
                "227CFFFFFFFF", // movea.l #-1,a1
                "B2FCFFFF");    // cmpa.w #-1,a1
        r.step(2);
        assertEquals(0x402010, r.a(0));
        r.step(1);
        assertEquals(0x402030, r.a(0));
        r.step(2);
        assertEquals("00100", r.ccr());
    }

    @Test
    public void addqSubqSetXAndLeaveTheFlagsForAnAddressRegister() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "70FF",         // moveq #-1,d0
                "5400",         // addq.b #2,d0
                "5500",         // subq.b #2,d0
                "5288",         // addq.l #1,a0
                "5388");        // subq.l #1,a0
        r.step(2);
        assertEquals(0xFFFFFF01, r.d(0));
        assertEquals("10001", r.ccr());
        r.step(1);
        assertEquals(0xFFFFFFFF, r.d(0));
        assertEquals("11001", r.ccr());
        r.step(1);
        assertEquals(1, r.a(0));
        assertEquals("11001", r.ccr());
        r.step(1);
        assertEquals(0, r.a(0));
        assertEquals("11001", r.ccr());
    }

    @Test
    public void divuDividesUnsigned() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "70FE",         // moveq #-2,d0
                "80FCFFFF",     // divu #$FFFF,d0
                "223CFFFE0001", // move.l #$FFFE0001,d1
                "82FCFFFF");    // divu #$FFFF,d1
        r.step(2);
        assertEquals(0xFFFFFFFE, r.d(0));
        assertEquals(2, r.pm.getStatusRegister() & 2);
        r.step(2);
        assertEquals(0x0000FFFF, r.d(1));
        assertEquals("01000", r.ccr());
    }

    @Test
    public void divsOverflowsOutsideTheSignedWordRange() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "203C00008000", // move.l #$8000,d0
                "81FC0001",     // divs #1,d0
                "223CFFFF8000", // move.l #-$8000,d1
                "83FC0001");    // divs #1,d1
        r.step(2);
        assertEquals(0x8000, r.d(0));
        assertEquals(2, r.pm.getStatusRegister() & 2);
        r.step(2);
        assertEquals(0x8000, r.d(1));
        assertEquals("01000", r.ccr());
    }
}
