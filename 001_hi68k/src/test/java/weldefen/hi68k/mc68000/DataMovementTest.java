package weldefen.hi68k.mc68000;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;

/** MOVEM, PEA, SWAP, EXT and CLR, through small programs run by MC68000.simulate(). */
public class DataMovementTest {

    @Test
    public void movemLoadsSignExtendedWordsAndPostIncrements() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "207C0040040E", // movea.l #$40040E,a0
                "4C900204",     // movem.w (a0),d2/a1
                "4CD80003",     // movem.l (a0)+,d0-d1
                "8001FFFE", "12345678"); // data at $40040E
        r.step(2);
        assertEquals(0xFFFF8001, r.d(2));
        assertEquals(0xFFFFFFFE, r.a(1));
        r.step(1);
        assertEquals(0x8001FFFE, r.d(0));
        assertEquals(0x12345678, r.d(1));
        assertEquals(0x400416, r.a(0));
        r.cpu.message(16, false); // the window asks for its text after the step
    }

    @Test
    public void movemPredecrementWritesBackTheStackPointer() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "203C11111111", // move.l #$11111111,d0
                "223C22222222", // move.l #$22222222,d1
                "227C33333333", // movea.l #$33333333,a1
                "48E7C040");    // movem.l d0-d1/a1,-(a7)
        r.step(4);
        assertEquals(0x4003E4, r.a(7));
        assertEquals(0x11111111, r.mem(0x4003E4, 4));
        assertEquals(0x22222222, r.mem(0x4003E8, 4));
        assertEquals(0x33333333, r.mem(0x4003EC, 4));
    }

    @Test
    public void peaPushesTheAddress() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "207C00401000", // movea.l #$401000,a0
                "48680004");    // pea 4(a0)
        r.step(2);
        assertEquals(0x4003EC, r.a(7));
        assertEquals(0x401004, r.mem(0x4003EC, 4));
    }

    @Test
    public void swapExtAndClrResultsAndFlags() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "203C00008000", // move.l #$00008000,d0
                "4840",         // swap d0
                "223C12345634", // move.l #$12345634,d1
                "4881",         // ext.w d1
                "243C12345678", // move.l #$12345678,d2
                "48C2",         // ext.l d2
                "76FF",         // moveq #-1,d3
                "4283");        // clr.l d3
        r.step(2);
        assertEquals(0x80000000, r.d(0));
        assertEquals("01000", r.ccr());
        r.step(4);
        assertEquals(0x12340034, r.d(1));
        assertEquals(0x00005678, r.d(2));
        r.step(2);
        assertEquals(0, r.d(3));
        assertEquals("00100", r.ccr());
    }

    /** MOVE and MOVEM store An as it was before their own -(An) or (An)+ moved it. */
    @Test
    public void moveAndMovemOfAnThroughItsOwnIndirectStoreTheOldAn() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "41F900400900", // lea $400900,a0
                "2108",         // move.l a0,-(a0)
                "43F900400910", // lea $400910,a1
                "32C9",         // move.w a1,(a1)+
                "45F900400A00", // lea $400A00,a2
                "48E20020",     // movem.l a2,-(a2)
                "47F900400B00", // lea $400B00,a3
                "48A38010");    // movem.w d0/a3,-(a3)
        r.step(8);
        assertEquals(0x400900, r.mem(0x4008FC, 4));
        assertEquals(0x4008FC, r.a(0));
        assertEquals(0x0910, r.mem(0x400910, 2));
        assertEquals(0x400912, r.a(1));
        assertEquals(0x400A00, r.mem(0x4009FC, 4));
        assertEquals(0x4009FC, r.a(2));
        assertEquals(0x0B00, r.mem(0x400AFE, 2));
        assertEquals(0x400AFC, r.a(3));
    }
}
