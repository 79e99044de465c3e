package weldefen.hi68k.mc68000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;

/** DBcc, JSR, LINK/UNLK, RTE and CHK, and a whole program run with Go. */
public class ProgramControlTest {

    /** The loop ends when the decremented counter is -1. */
    @Test
    public void dbfRunsCounterPlusOnePasses() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "7001",     // moveq #1,d0
                "7200",     // moveq #0,d1
                "5241",     // loop: addq.w #1,d1
                "51C8FFFC", // dbf d0,loop
                "4E71");    // nop
        r.step(6);
        assertEquals(2, r.d(1));
        assertEquals(0xFFFF, r.d(0));
        assertEquals(0x40040A, r.pm.getProgramCounter());
    }

    /** JSR stacks the return address and jumps; LINK pushes all of A6 and UNLK pops it back. */
    @Test
    public void stackFrameOfJsrLinkUnlk() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "2C7C11223344", // movea.l #$11223344,a6
                "41FA0006",     // lea sub(pc),a0
                "4E90",         // jsr (a0)
                "4E71",         // nop
                "4E56FFF8",     // sub: link a6,#-8
                "4E5E",         // unlk a6
                "4E75");        // rts
        r.step(3);
        assertEquals(0x40040E, r.pm.getProgramCounter());
        assertEquals(0x4003EC, r.a(7));
        assertEquals(0x40040C, r.mem(0x4003EC, 4));
        r.step(1);
        assertEquals(0x11223344, r.mem(0x4003E8, 4));
        assertEquals(0x4003E8, r.a(6));
        assertEquals(0x4003E0, r.a(7));
        r.step(2);
        assertEquals(0x11223344, r.a(6));
        assertEquals(0x4003F0, r.a(7));
        assertEquals(0x40040C, r.pm.getProgramCounter());
    }

    /** RTE to user mode pops the PC from the supervisor stack. */
    @Test
    public void rteToUserModePopsPcFromSupervisorStack() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "43F900400200", // lea $400200,a1
                "4E61",         // move.l a1,usp
                "41FA000C",     // lea target(pc),a0
                "2F08",         // move.l a0,-(a7)
                "3F3C0000",     // move.w #$0000,-(a7)
                "4E73",         // rte
                "4E71",         // nop
                "4E71");        // target: nop
        r.step(6);
        assertEquals(0x400416, r.pm.getProgramCounter());
        assertEquals(0, r.pm.getStatusRegister());
        assertEquals(0x4003F0, r.pm.getSpSupervisor());
        assertEquals(0x400200, r.pm.getSpUser());
    }

    /** CHK compares words; a negative Dn traps with N set. */
    @Test
    public void chkBoundsAreWords() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "203C00000105", // move.l #$105,d0
                "223C00000200", // move.l #$200,d1
                "4181",         // chk d1,d0
                "303CFFFE",     // move.w #-2,d0
                "4A41",         // tst.w d1
                "4181");        // chk d1,d0
        r.step(5);
        try {
            r.step(1);
            fail("CHK of a negative register did not trap");
        } catch (ChkInstructionException e) {
            assertEquals('1', r.ccr().charAt(1)); // N; Z V C are undefined
        }
    }

    /** A subroutine saved and restored with MOVEM, called from a DBF loop, run with Go to STOP. */
    @Test
    public void subroutineLoopRunsWithGo() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "7404",         // moveq #4,d2
                "7000",         // moveq #0,d0
                "7607",         // moveq #7,d3
                "41F900401000", // lea $401000,a0
                "4EBA000A",     // loop: jsr addsub(pc)
                "51CAFFFA",     // dbf d2,loop
                "4E722700",     // stop #$2700
                "48E71080",     // addsub: movem.l d3/a0,-(a7)
                "7603",         // moveq #3,d3
                "D083",         // add.l d3,d0
                "3043",         // movea.w d3,a0
                "4CDF0108",     // movem.l (a7)+,d3/a0
                "4E75").go();   // rts
        assertNull(r.message);
        assertEquals(15, r.d(0));
        assertEquals(0xFFFF, r.d(2));
        assertEquals(7, r.d(3));
        assertEquals(0x401000, r.a(0));
        assertEquals(0x4003F0, r.a(7));
        assertEquals(0x400418, r.pm.getProgramCounter());
    }

    /** UNLK A7 leaves A7 at the long that it pointed to. */
    @Test
    public void unlkA7LoadsA7FromTheStack() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "2F3C00401D38", // move.l #$00401D38,-(a7)
                "4E5F");        // unlk a7
        r.step(2);
        assertEquals(0x401D38, r.a(7));
    }
}
