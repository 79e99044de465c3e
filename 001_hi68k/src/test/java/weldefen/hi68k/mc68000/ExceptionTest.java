package weldefen.hi68k.mc68000;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;

/**
 * Each exception path run with Go: the run loop's message (faulting address, vector address,
 * routine), and the frame stacked on the supervisor stack (PC long at SSP-4, SR word at SSP-6).
 */
public class ExceptionTest {
    private static final int SSP = 0x4003F0;

    private static ProgramRunner run(String text, String at, String vector, String... code) throws Exception {
        ProgramRunner r = new ProgramRunner(code).go();
        assertEquals(text + " occured at " + at + "<br><br>No exception routine location specified"
                + "<br>in the exception vector table (vector address = " + vector + ").", r.message);
        return r;
    }

    private static void frame(ProgramRunner r, int pc, int sr) {
        assertEquals(pc, r.mem(SSP - 4, 4));
        assertEquals(sr, r.mem(SSP - 6, 2));
    }

    @Test
    public void trapReadsItsVectorFromTheTable() throws Exception {
        ProgramRunner r = new ProgramRunner("4E43"); // trap #3: vector 35
        r.cpu.getMemory().setData(0x8C, 4, 0x400500); // its routine, in ROM
        r.go();
        assertEquals("TRAP #3 occured at $400400<br><br>Execute the exception routine at the location = $400500"
                + "<br>in the exception vector table (vector address = $8C).", r.message);
        frame(r, 0x400402, 0x2700);
    }

    @Test
    public void illegalInstructionAsFirstWord() throws Exception {
        // the very first instruction: nothing decoded before it
        frame(run("Illegal instruction for null", "$400400", "$10", "4E7B"), 0x400402, 0x2700);
    }

    @Test
    public void divideByZeroKeepsTheDestination() throws Exception {
        ProgramRunner r = run("Divide by Zero Exception", "$400402", "$14", "7005", "80C1"); // divu d1,d0
        assertEquals(5, r.d(0));
        frame(r, 0x400404, 0x2700);
    }

    @Test
    public void privilegeViolationStacksTheUserModeSR() throws Exception {
        // move #0,sr (to user mode), then move #$2700,sr
        ProgramRunner r = run("Privilege Violation Exception : Move to the Status Register", "$400404", "$20",
                "46FC0000", "46FC2700");
        frame(r, 0x400408, 0x0000);
    }

    @Test
    public void chkOutOfBounds() throws Exception {
        run("CHK Instruction Exception", "$400402", "$18", "70FF", "4181"); // moveq #-1,d0; chk d1,d0
    }

    @Test
    public void trapvWithOverflowSet() throws Exception {
        frame(run("TrapV Instruction Exception", "$400404", "$1C", "44FC0002", "4E76"), 0x400406, 0x2702);
    }

    @Test
    public void lineAAndLineF() throws Exception {
        run("Unimplemented Instruction : op code = Axxx", "$400400", "$28", "A000");
        run("Unimplemented Instruction : op code = Fxxx", "$400400", "$2C", "F000");
    }

    @Test
    public void addressErrorOnAnOddProgramCounter() throws Exception {
        ProgramRunner r = new ProgramRunner("4EF900400401").go(); // jmp $400401
        assertEquals("Address Error Exception", r.message);
        assertEquals(0x400401, r.pm.getProgramCounter());
    }
}
