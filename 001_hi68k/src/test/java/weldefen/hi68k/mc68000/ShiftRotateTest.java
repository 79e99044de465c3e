package weldefen.hi68k.mc68000;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;

/** ASd, LSd, ROd and ROXd on registers and memory, with X N Z V C. */
public class ShiftRotateTest {

    /** The memory form shifts one word by one bit. */
    @Test
    public void memoryFormShiftsTheWord() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "41F900401000", // lea $401000,a0
                "30BCC001",     // move.w #$C001,(a0)
                "317C80030002", // move.w #$8003,2(a0)
                "E1D0",         // asl.w (a0)
                "E3E80002");    // lsl.w 2(a0)
        r.step(4);
        assertEquals(0x8002, r.mem(0x401000, 2));
        assertEquals("11001", r.ccr());
        r.step(1);
        assertEquals(0x0006, r.mem(0x401002, 2));
        assertEquals("10001", r.ccr());
        assertEquals(0x400416, r.pm.getProgramCounter());
    }

    @Test
    public void arithmeticShiftRightOfLongKeepsBit31() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "203C00018000", // move.l #$00018000,d0
                "E280");        // asr.l #1,d0
        r.step(2);
        assertEquals(0x0000C000, r.d(0));
        assertEquals("00000", r.ccr());
    }

    /** A rotate by n moves n bits; ROXd passes the bits through X. */
    @Test
    public void rotatesByTheirCount() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "7001",     // moveq #1,d0
                "E418",     // ror.b #2,d0
                "323C1234", // move.w #$1234,d1
                "E959",     // rol.w #4,d1
                "003C0010", // ori.b #$10,ccr
                "143C0080", // move.b #$80,d2
                "E512",     // roxl.b #2,d2
                "7605",     // moveq #5,d3
                "E693");    // roxr.l #3,d3
        r.step(2);
        assertEquals(0x40, r.d(0));
        assertEquals("00000", r.ccr());
        r.step(2);
        assertEquals(0x2341, r.d(1));
        assertEquals("00001", r.ccr());
        r.step(3);
        assertEquals(0x03, r.d(2));
        assertEquals("00000", r.ccr());
        r.step(2);
        assertEquals(0x40000000, r.d(3));
        assertEquals("10001", r.ccr());
    }

    /** C and X take the last bit out at the left; ASL sets V when the sign bit changes. */
    @Test
    public void leftShiftCarryAndOverflow() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "103C0080", // move.b #$80,d0
                "E308",     // lsl.b #1,d0
                "7240",     // moveq #$40,d1
                "E301",     // asl.b #1,d1
                "343CC000", // move.w #$C000,d2
                "E342");    // asl.w #1,d2
        r.step(2);
        assertEquals(0, r.d(0));
        assertEquals("10101", r.ccr());
        r.step(2);
        assertEquals(0x80, r.d(1));
        assertEquals("01010", r.ccr());
        r.step(2);
        assertEquals(0x8000, r.d(2));
        assertEquals("11001", r.ccr());
    }

    /** A register count of 0 keeps X and clears C; a count of 32 shifts a long out entirely. */
    @Test
    public void registerCountsZeroAndThirtyTwo() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "203C12345678", // move.l #$12345678,d0
                "7200",         // moveq #0,d1
                "003C0011",     // ori.b #$11,ccr
                "E2A8",         // lsr.l d1,d0
                "243C80000001", // move.l #$80000001,d2
                "7220",         // moveq #32,d1
                "E3AA");        // lsl.l d1,d2
        r.step(4);
        assertEquals(0x12345678, r.d(0));
        assertEquals("10000", r.ccr());
        r.step(3);
        assertEquals(0, r.d(2));
        assertEquals("10101", r.ccr());
    }

    /** A count register is taken modulo 64, also with bit 31 set. */
    @Test
    public void rotateCountFromRegisterWithBit31Set() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "223C80000001", // move.l #$80000001,d1
                "203C6854ACDD", // move.l #$6854ACDD,d0
                "E3B8");        // rol.l d1,d0
        r.step(3);
        assertEquals(0xD0A959BA, r.d(0));
        assertEquals("01000", r.ccr());
    }

    /** A count of 0 leaves X; ROXd copies X into C, ROd clears C. */
    @Test
    public void countZeroCopiesXIntoCForRoxdOnly() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "7400",     // moveq #0,d2
                "363C1234", // move.w #$1234,d3
                "44FC0010", // move #$10,ccr
                "E573",     // roxl.w d2,d3
                "E47B");    // ror.w d2,d3
        r.step(4);
        assertEquals(0x1234, r.d(3));
        assertEquals("10001", r.ccr());
        r.step(1);
        assertEquals("10000", r.ccr());
    }

    /** Past the width C and X take the sign fill (ASR), the zero fill (LSR), the wrap (ROR) or X (ROXR). */
    @Test
    public void carryForCountsPastTheWidth() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "7C09",     // moveq #9,d6
                "1E3C008E", // move.b #$8E,d7
                "EC27",     // asr.b d6,d7
                "7221",     // moveq #33,d1
                "74FF",     // moveq #-1,d2
                "E2AA",     // lsr.l d1,d2
                "163C0081", // move.b #$81,d3
                "EC3B",     // ror.b d6,d3
                "7801",     // moveq #1,d4
                "E2B4");    // roxr.l d1,d4
        r.step(3);
        assertEquals(0xFF, r.d(7) & 0xFF);
        assertEquals("11001", r.ccr());
        r.step(3);
        assertEquals(0, r.d(2));
        assertEquals("00100", r.ccr());
        r.step(2);
        assertEquals(0xC0, r.d(3) & 0xFF);
        assertEquals("01001", r.ccr());
        r.step(2);
        assertEquals(1, r.d(4));
        assertEquals("00000", r.ccr());
    }
}
