package weldefen.hi68k;

import java.io.File;
import java.io.FileWriter;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import weldefen.hi68k.main.Simulator;
import weldefen.hi68k.mc68000.MC68000;
import weldefen.hi68k.mc68000.ProgrammingModel;
import weldefen.hi68k.peripheral.Duart;
import weldefen.hi68k.peripheral.Pit;
import weldefen.hi68k.peripheral.Ram;
import weldefen.hi68k.peripheral.Rom;

/**
 * Test helper: loads machine code as a listing into a Simulator joined as SimulatorGUI.reset()
 * joins it (RAM $400000 8Kb, ROM 0 1Kb, PIT $800000, DUART $A00000, registers reset, PC from the
 * listing's org), then single-steps it with MC68000.simulate() or runs it with Go.
 */
public class ProgramRunner {
    public static final int ORG = 0x400400;
    public final Simulator sim = new Simulator();
    public final MC68000 cpu = sim.getMC68000();
    public ProgrammingModel pm;
    /** The message the run loop showed when it stopped (exception() during notification). */
    public String message;

    /** Loads the words (hex, e.g. "7005", "23C000400414") at ORG. */
    public ProgramRunner(String... code) throws Exception {
        this(listing(ORG, code));
    }

    public ProgramRunner(File lst) throws Exception {
        cpu.setProgModel(new ProgrammingModel());
        pm = cpu.getProgModel();
        cpu.reset();
        sim.setRam(new Ram(0x400000, 8 * 1024));
        sim.setRom(new Rom(0, 1024));
        sim.setPit(new Pit(0x800000, 1024));
        sim.setDuart(new Duart(0xA00000, 1024));
        sim.loadMemory(lst);
        pm.setProgramCounter(lst);
    }

    /** Writes a listing in the format of the assembler's .LST, one row per code string. */
    public static File listing(int org, String... code) throws Exception {
        File f = File.createTempFile("prog", ".LST");
        f.deleteOnExit();
        StringBuffer s = new StringBuffer("test listing\n\n\n");
        s.append(String.format("%-36s%s\n", String.format("%5d %08X", 1, org), "        org     $" + Integer.toHexString(org)));
        int a = org;
        for (int i = 0; i < code.length; i++) {
            s.append(String.format("%-36s%s\n", String.format("%5d %08X %s", i + 2, a, code[i]), "        code"));
            a += code[i].length() / 2;
        }
        s.append("\n0 errors\n0 warnings\n");
        FileWriter w = new FileWriter(f);
        w.write(s.toString());
        w.close();
        return f;
    }

    /** Runs n instructions through MC68000.simulate(). */
    public ProgramRunner step(int n) throws Exception {
        for (int i = 0; i < n; i++)
            cpu.simulate();
        return this;
    }

    /** Go, as Execute > Go starts it; waits until the run loop stops and keeps its message. */
    public ProgramRunner go() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        Observer o = new Observer() {
            public void update(Observable obs, Object arg) {
                message = cpu.exception();
                done.countDown();
            }
        };
        cpu.addObserver(o);
        sim.go();
        if (!done.await(10, TimeUnit.SECONDS))
            throw new AssertionError("program did not stop");
        cpu.deleteObserver(o);
        Thread.sleep(50);
        return this;
    }

    public int d(int n) { return pm.getDataRegister(n, 4); }
    public int a(int n) { return pm.getAddressRegister(n, 4); }
    public int mem(int address, int size) { return cpu.getMemory().getData(address, size); }
    public void setMem(int address, int value, int size) { cpu.getMemory().setData(address, size, value); }
    /** "XNZVC" as 0/1 digits */
    public String ccr() {
        String s = Integer.toBinaryString(0x20 | (pm.getStatusRegister() & 0x1F));
        return s.substring(1);
    }
}
