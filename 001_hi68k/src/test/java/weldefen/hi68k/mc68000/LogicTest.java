package weldefen.hi68k.mc68000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;

/** Immediate logic and arithmetic, and moves to CCR and SR, through small programs run by MC68000.simulate(). */
public class LogicTest {

    @Test
    public void moveToCcrSetsLowBitsAndAndiOriEoriKeepX() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "44FCFF10",     // move.w #$FF10,ccr
                "0200000F",     // andi.b #$0F,d0
                "00000080",     // ori.b #$80,d0
                "0A000080");    // eori.b #$80,d0
        r.step(1);
        assertEquals(0x2710, r.pm.getStatusRegister());
        r.step(3);
        assertEquals(0, r.d(0));
        assertEquals("10100", r.ccr());
    }

    @Test
    public void immediateOperandPrecedesTheDestinationExtension() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "207C00401000", // movea.l #$401000,a0
                "42680008",     // clr.w 8(a0)
                "066800050008", // addi.w #5,8(a0)
                "046800010008", // subi.w #1,8(a0)
                "006803000008", // ori.w #$0300,8(a0)
                "026801060008", // andi.w #$0106,8(a0)
                "0A6801050008", // eori.w #$0105,8(a0)
                "0C6800010008"); // cmpi.w #1,8(a0)
        r.step(8);
        assertEquals(1, r.mem(0x401008, 2));
        assertEquals(0x40042E, r.pm.getProgramCounter());
        assertEquals("00100", r.ccr());
    }

    @Test
    public void oriToSrIsPrivileged() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "027CDFFF",     // andi.w #$DFFF,sr
                "007C0010");    // ori.w #$0010,sr
        r.step(1);
        try {
            r.step(1);
            fail("no privilege violation");
        } catch (PrivilegeViolationException e) {
        }
        assertEquals(0x0700, r.pm.getStatusRegister());
        assertEquals("past the immediate word", 0x400408, r.pm.getProgramCounter());
    }

    @Test
    public void andiToCcrMessageShowsTheOperandsAndResult() throws Exception {
        ProgramRunner r = new ProgramRunner(
                "44FC001F",     // move.w #$1F,ccr
                "023C0015");    // andi.b #$15,ccr
        r.step(2);
        assertEquals("10101", r.ccr());
        String m = r.cpu.message(16, false);
        assertTrue(m, m.contains("<b>$1F</b></font> = <font color=green><b>$15</b>"));
    }
}
