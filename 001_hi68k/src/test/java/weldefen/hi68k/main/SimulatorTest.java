/*
 * Loads the sample listing user/sum.LST through ProgramRunner, then either runs it with Go until
 * the run loop stops or single-steps it, checking registers, a memory long and the program
 * counter.
 */
package weldefen.hi68k.main;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import weldefen.hi68k.ProgramRunner;

/** The sample listing loaded as the window loads it, run with Go and single-stepped. */
public class SimulatorTest {

    @Test
    public void sampleRunsWithGoToStop() throws Exception {
        // The relative path resolves against the working directory, so the test needs the user
        // folder under it.
        ProgramRunner r = new ProgramRunner(new File("user/sum.LST")).go();
        assertEquals(55, r.d(0));
        assertEquals(55, r.mem(0x400414, 4));
        assertEquals(0x400414, r.pm.getProgramCounter());
    }

    @Test
    public void sampleSingleSteps() throws Exception {
        ProgramRunner r = new ProgramRunner(new File("user/sum.LST"));
        assertEquals(0x400400, r.pm.getProgramCounter());
        r.step(3);
        assertEquals(10, r.d(0));
        assertEquals(10, r.d(1));
        // Three instructions ending at $400406 take six bytes from the org at $400400.
        assertEquals(0x400406, r.pm.getProgramCounter());
    }
}
